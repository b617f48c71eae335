/*
 * Builds a PDF report of the readings returned by the DAO, saves it as bloodsugar.pdf at the
 * external storage root and shows it in an embedded PDF viewer, all within onCreate. Settings from
 * the "ustawienia" preferences choose the unit and limits (value2 with the europe limits, or
 * value1 with the us limits), the date form and the time form. Rows are drawn from the end of the
 * list backwards, 30 per page, each in red when outside the limits and in green otherwise. One
 * Paint serves every page, so each drawing step sets the style, colour and alignment it needs. The
 * finished PdfDocument is written, closed and then loaded into the viewer.
 */
package com.pritevik.bloodsugarunits;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ZapisOdczyt extends AppCompatActivity {

    PDFView pdfView;
    /**
     * Path the document is written to; the viewer later loads from this same path.
     */
    File file;
    ImageButton powrotBtn;

    RoomDB database;
    List<MainData> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zapis_odczyt);

        pdfView = findViewById(R.id.pdfView);

        powrotBtn = findViewById(R.id.powrotBtn);
        powrotBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Toast.makeText(this.getApplicationContext(),"bloodsugar.pdf exported", Toast.LENGTH_LONG).show();


        SharedPreferences pref = this.getApplicationContext().getSharedPreferences("ustawienia", MODE_PRIVATE);
        final boolean dataformat = pref.getBoolean("switchdataformat",false);
        final boolean timeformat = pref.getBoolean("switchczasformat",false);
        final boolean diabetesformat = pref.getBoolean("switchjednostkaformat",false);
        // Same keys and defaults as on the chart screen: upper limit 5.5 or 99.1, lower limit 0. A
        // row is red when it is strictly above the upper limit or strictly below the lower one.
        float borderlineus = pref.getFloat("borderlineus",5.5f);
        float borderlineeurope = pref.getFloat("borderlineeurope",99.1f);
        float borderlineus2 = pref.getFloat("borderlineus2",0f);
        float borderlineeurope2 = pref.getFloat("borderlineeurope2",0f);


        PdfDocument pdfDocument = new PdfDocument();
        Paint paint = new Paint();

        database=RoomDB.getInstance(getApplicationContext());
        dataList=database.mainDao().pobierzwartosc1();

        // Number of full 30-row pages. The loop below makes one page more for the remainder,
        // unless there is none. Example: 65 entries give strony = 2 and pages 1 to 3, 60 entries
        // pages 1 and 2.
        int strony = dataList.size()/30;


        // Cursors carried across pages: temp counts full pages used and is capped at strony,
        // numery becomes the remainder size on the last, partial page only, and temp2 is the row
        // number within a page, from 1 to 30.
        int numery = 0;
        int temp= 0;
        int temp2 = 0;
        // With an empty list, strony is 0 and one page is still made. Its row loop starts j at -1
        // against a bound of 0, so the page holds only the title, the borderline text and the
        // rule.
        for(int i=1; i<strony + (strony > 0 && dataList.size()%30 == 0 ? 1 : 2); i++) {
            // Each page is 2100 by 2970 units, the proportions of A4, and i is its page number.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(2100, 2970, i).create();
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            Canvas canvas = page.getCanvas();


            // Number of rows on earlier pages; it is added to temp2 to give a running row number,
            // for example 31 to 60 on page 2.
            int wielkoscindeksu =(i - 1) * 30;

            // On the page after the last full one, temp would pass strony, so it is held at strony
            // and numery takes the remainder. With 65 rows, page 3 gets temp 2 and numery 5. With
            // 25 rows, strony is 0, so temp drops to 0 and numery is 25.
            temp=temp+1;
            if(temp > strony){
                numery = (dataList.size()%30);
                temp=strony;
            }

            // The title and the borderline header are drawn again on every page; the header shows
            // only the upper limit, in the chosen unit.
            paint.setTextSize(100);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.BLACK);
            canvas.drawText("Red Button - Diabetes Diary", 90,225,paint);

            paint.setTextSize(60);
            paint.setTextAlign(Paint.Align.LEFT);


            if(diabetesformat == true) {
                paint.setColor(Color.BLACK);
                canvas.drawText("Borderline:  " + borderlineeurope + " mg/dL", 100, 370, paint);
            }
            else {
                paint.setColor(Color.BLACK);
                canvas.drawText("Borderline:  " + borderlineus + " mmol/L", 100, 370, paint);
            }

            // The rule under the header needs STROKE style. Style and width go back to FILL and 0
            // before any text, because the same Paint then draws the rows.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);
            canvas.drawLine(100,400,2000,400,paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);

            int standardlen = 30;

            // Walks the list backwards. The start skips the rows of earlier pages, and the end is
            // size minus 30 per full page minus the remainder. With 65 rows, page 1 draws j 64 to
            // 35, page 2 draws 34 to 5 and page 3 draws 4 to 0; with 60 rows, the two pages draw
            // 59 to 30 and 29 to 0.
            for (int j = dataList.size() - 1 - wielkoscindeksu; j >= dataList.size() - (standardlen * temp) - numery; j--) {

                paint.setTextSize(60);
                paint.setTextAlign(Paint.Align.RIGHT);

                // temp2 wraps from 31 to 1 at the first row of each new page. This lines up
                // because every page but the last holds exactly 30 rows; after page 2 of 65 rows
                // temp2 is 30, so page 3 restarts at 1.
                temp2 = temp2 + 1;
                if (temp2 > 30) {
                    temp2 = 1;
                }


                if (diabetesformat == true) {
                        MainData data = dataList.get(j);
                    // The "0" prefix does not change a numeric value: "120" is parsed as "0120",
                    // which is 120.
                    float value = Float.parseFloat("0" + data.getValue2());

                    // Out-of-range row in value2 mode, drawn in pdfczerwony; the green branch
                    // below uses the same columns.
                    if ((value > borderlineeurope) || (value < borderlineeurope2)) {
                        paint.setColor(getApplicationContext().getResources().getColor(R.color.pdfczerwony));
                        paint.setTextAlign(Paint.Align.LEFT);
                        // Row y is 400 plus 80 per row, so row 1 sits at 480 and row 30 at 2800,
                        // inside the 2970-unit page. Columns: running number left-aligned at 100,
                        // value ending at 450, unit ending at 700, time-of-day text from 750, date
                        // ending at 1650, time from 1700.
                        canvas.drawText(String.valueOf(temp2 + wielkoscindeksu), 100, 400 + (temp2 * 80), paint);
                        paint.setTextAlign(Paint.Align.RIGHT);
                        if (diabetesformat == true)
                            canvas.drawText(data.getValue2(), 450, 400 + (temp2 * 80), paint);
                        else
                            canvas.drawText(data.getValue1(), 450, 400 + (temp2 * 80), paint);
                        if (diabetesformat == true)
                            canvas.drawText("mg/dL", 700, 400 + (temp2 * 80), paint);
                        else
                            canvas.drawText("mmol/L", 700, 400 + (temp2 * 80), paint);
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(data.getTimeofday(), 750, 400 + (temp2 * 80), paint);
                        // dataformat picks getDate over getDateus, and timeformat picks getTime
                        // over getTimeus.
                        if (dataformat)
                        {
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(data.getDate(), 1650, 400 + (temp2 * 80), paint);
                        }
                        else
                        {
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(data.getDateus(), 1650, 400 + (temp2 * 80), paint);
                        }
                        if (timeformat){
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(data.getTime(), 1700, 400 + (temp2 * 80), paint);
                        }
                        else {
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(data.getTimeus(), 1700, 400 + (temp2 * 80), paint);
                        }
                    } else {
                        // Row within both value2 limits, drawn in textzielony with the same
                        // columns as the red branch.
                        paint.setColor(getApplicationContext().getResources().getColor(R.color.textzielony));
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(String.valueOf(temp2 + wielkoscindeksu), 100, 400 + (temp2 * 80), paint);
                        paint.setTextAlign(Paint.Align.RIGHT);
                        if (diabetesformat == true)
                            canvas.drawText(data.getValue2(), 450, 400 + (temp2 * 80), paint);
                        else
                            canvas.drawText(data.getValue1(), 450, 400 + (temp2 * 80), paint);
                        if (diabetesformat == true)
                            canvas.drawText("mg/dL", 700, 400 + (temp2 * 80), paint);
                        else
                            canvas.drawText("mmol/L", 700, 400 + (temp2 * 80), paint);
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(data.getTimeofday(), 750, 400 + (temp2 * 80), paint);
                        if (dataformat)
                        {
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(data.getDate(), 1650, 400 + (temp2 * 80), paint);
                        }
                        else
                        {
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(data.getDateus(), 1650, 400 + (temp2 * 80), paint);
                        }
                        if (timeformat){
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(data.getTime(), 1700, 400 + (temp2 * 80), paint);}
                        else {
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(data.getTimeus(), 1700, 400 + (temp2 * 80), paint);
                        }
                    }
                }



                else {
                    MainData data = dataList.get(j);
                    // Same parsing and limit test for value1 against the us limits; with upper 5.5
                    // and lower 0, for example, 6.1 is red and 5.5 is green.
                    float value1 = Float.parseFloat("0" + data.getValue1());
                    if ((value1 > borderlineus) || (value1 < borderlineus2)) {

                        paint.setColor(getApplicationContext().getResources().getColor(R.color.pdfczerwony));
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(String.valueOf(temp2 + wielkoscindeksu), 100, 400 + (temp2 * 80), paint);
                        paint.setTextAlign(Paint.Align.RIGHT);
                        if (diabetesformat == true)
                            canvas.drawText(data.getValue2(), 450, 400 + (temp2 * 80), paint);
                        else
                            canvas.drawText(data.getValue1(), 450, 400 + (temp2 * 80), paint);
                        if (diabetesformat == true)
                            canvas.drawText("mg/dL", 700, 400 + (temp2 * 80), paint);
                        else
                            canvas.drawText("mmol/L", 700, 400 + (temp2 * 80), paint);
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(data.getTimeofday(), 750, 400 + (temp2 * 80), paint);
                        if (dataformat)
                        {
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(data.getDate(), 1650, 400 + (temp2 * 80), paint);
                        }
                        else
                        {
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(data.getDateus(), 1650, 400 + (temp2 * 80), paint);
                        }
                        if (timeformat){
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(data.getTime(), 1700, 400 + (temp2 * 80), paint);}
                        else {
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(data.getTimeus(), 1700, 400 + (temp2 * 80), paint);
                        }
                    } else {
                        // Row within both value1 limits, drawn green with the same column layout.
                        paint.setColor(getApplicationContext().getResources().getColor(R.color.textzielony));
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(String.valueOf(temp2 + wielkoscindeksu), 100, 400 + (temp2 * 80), paint);
                        paint.setTextAlign(Paint.Align.RIGHT);
                        if (diabetesformat == true)
                            canvas.drawText(data.getValue2(), 450, 400 + (temp2 * 80), paint);
                        else
                            canvas.drawText(data.getValue1(), 450, 400 + (temp2 * 80), paint);
                        if (diabetesformat == true)
                            canvas.drawText("mg/dL", 700, 400 + (temp2 * 80), paint);
                        else
                            canvas.drawText("mmol/L", 700, 400 + (temp2 * 80), paint);
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(data.getTimeofday(), 750, 400 + (temp2 * 80), paint);
                        if (dataformat)
                        {
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(data.getDate(), 1650, 400 + (temp2 * 80), paint);
                        }
                        else
                        {
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(data.getDateus(), 1650, 400 + (temp2 * 80), paint);
                        }
                        if (timeformat){
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(data.getTime(), 1700, 400 + (temp2 * 80), paint);}
                        else {
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(data.getTimeus(), 1700, 400 + (temp2 * 80), paint);
                        }
                    }
                }
            }

                // Each page has to be finished before the next startPage call and before writeTo.
                pdfDocument.finishPage(page);
            }

        // Written under a fixed name at the external storage root, so each export overwrites the
        // previous file; try-with-resources closes the stream.
        file= new File(Environment.getExternalStorageDirectory(),"bloodsugar.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            pdfDocument.writeTo(out);
        }catch (IOException e){
            e.printStackTrace();
            Toast.makeText(this.getApplicationContext(),"Dupa",Toast.LENGTH_SHORT).show();
            // A failed write is not shown as an export: the viewer is not pointed at the file.
            pdfDocument.close();
            return;
        }
        // The document is closed after writing.
        pdfDocument.close();
        // The viewer then loads the file just written from disk.
        pdfView.fromFile(file).load();

    }
}
