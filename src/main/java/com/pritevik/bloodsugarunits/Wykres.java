/*
 * Shows blood sugar readings as a scrollable bar chart, which can be swapped for a pie chart of
 * out-of-range versus in-range counts. All the work happens in onCreate. It loads MainData rows
 * from RoomDB through the DAO and reads the unit, date format and limit settings from the
 * "ustawienia" preferences. It then puts each reading into a red or green bar set by comparing it
 * with the chosen lower and upper limits, and labels the x axis with each row's date. The red and
 * green counts are kept in ujemne and dodatnie, which the pie button's listener reads later to
 * build its two slices. The two image buttons toggle which chart is visible and which button is
 * offered.
 */
package com.pritevik.bloodsugarunits;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Wykres extends AppCompatActivity {

    ImageButton slupkowyButton;
    ImageButton kolowyButton;
    ImageButton powrotBtn;
    ConstraintLayout wykresLayout;
    RoomDB database;
    /**
     * Filled from the database in onCreate; each row's list index becomes both its bar's x value
     * and the index of its date label.
     */
    List<MainData> dataList = new ArrayList<>();

    ImageView paperclip;
    ConstraintLayout wykresLayout2;

    /**
     * Number of readings outside the limits (red bars); set in onCreate and used later as the
     * first pie slice.
     */
    int ujemne;
    /**
     * Number of readings within the limits (green bars); used as the second pie slice.
     */
    int dodatnie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wykres);

        // Screen width in dp is the pixel width divided by density, rounded; for example, 1440 px
        // at density 3.5 gives 411 dp, so the wide-screen branch below is skipped.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = getResources().getDisplayMetrics().density;
        float dpWidth  = Math.round(outMetrics.widthPixels / density);

        // Translucent bars, no layout limits and sticky immersive mode let the content draw under
        // the status and navigation bars and hide them; the action bar is hidden as well.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();


        BarChart barChart = findViewById(R.id.barChart);
        PieChart pieChart =  findViewById(R.id.pieChart);
        slupkowyButton = findViewById(R.id.slupokowyButton);
        kolowyButton = findViewById(R.id.kolowyButton);

        wykresLayout = findViewById(R.id.wykresLayout);
        wykresLayout2 = findViewById(R.id.wykresLayout2);
        paperclip = findViewById(R.id.paperclip);

        powrotBtn = findViewById(R.id.powrotBtn);
        powrotBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The DAO call returns the list directly, so the rows are in memory before any chart is
        // built, and the list's order decides bar positions and labels.
        database = RoomDB.getInstance(this);
        dataList = database.mainDao().pobierzwartosc1();

        // On screens wider than 600 dp, wykresLayout is sized to 600 by 900 dp, converted to
        // pixels and rounded up; density 2, for example, gives 1200 by 1800 px. The paddings set
        // below are raw pixel values.
        if(dpWidth > 600) {
            ViewGroup.LayoutParams params1 = wykresLayout.getLayoutParams();
            params1.width = (int) Math.ceil(600*density);
            params1.height = (int) Math.ceil(900*density);

            paperclip.setPadding(0,6,0,0);
            wykresLayout2.setPadding(20,0,0,0);
        }

        Random rand = new Random();
        // nextInt(2) returns only 0 or 1, so one of the two clip images is picked at random each
        // time the screen is created.
        int spinrand = rand.nextInt(2);

        switch(spinrand) {
            case 0:
                paperclip.setImageResource(R.drawable.clip1);
                break;
            case 1:
                paperclip.setImageResource(R.drawable.clip3);
                break;
        }


        SharedPreferences pref = getSharedPreferences("ustawienia", Context.MODE_PRIVATE);
        // jednostkazmiana selects value2 checked against the europe limits instead of value1
        // checked against the us limits; dataformat selects getDate over getDateus for the axis
        // labels.
        final boolean jednostkazmiana = pref.getBoolean("switchjednostkaformat", false);
        final boolean czasformat = pref.getBoolean("switchczasformat",false);
        final boolean dataformat = pref.getBoolean("switchdataformat",false);

        // Upper limits default to 5.5 for value1 and 99.1 for value2, and lower limits default to
        // 0.
        float borderlineus = pref.getFloat("borderlineus",5.5f);
        float borderlineeurope = pref.getFloat("borderlineeurope",99.1f);
        float borderlineus2 = pref.getFloat("borderlineus2",0f);
        float borderlineeurope2 = pref.getFloat("borderlineeurope2",0f);

        // Only one pair of lists gets filled: the first pair in value2 mode, the second pair in
        // value1 mode. The other pair stays empty but is still added to the chart and adds no
        // bars.
        ArrayList<BarEntry> listabuforczerwony = new ArrayList<>();
        ArrayList<BarEntry> listabuforzielony = new ArrayList<>();
        ArrayList<BarEntry> listabuforczerwony2 = new ArrayList<>();
        ArrayList<BarEntry> listabuforzielony2 = new ArrayList<>();

        if(jednostkazmiana == true) {
            // A reading is red when it is strictly above the upper limit or strictly below the
            // lower one, so a value equal to a limit stays green. Example with upper 99.1 and
            // lower 0: 120 goes red while 99.1 and 85 go green, giving ujemne 1 and dodatnie 2.
            // Each entry keeps its list index i as its x value, so red and green bars share one
            // axis in data order. A value that parseFloat cannot read throws and ends onCreate.
            for(int i=0; i < dataList.size(); i++){
                MainData data = dataList.get(i);
                if( (Float.parseFloat(data.getValue2()) > borderlineeurope) || (Float.parseFloat(data.getValue2()) < borderlineeurope2)){
                    listabuforczerwony.add(new BarEntry(i, (Float.parseFloat(data.getValue2()))));
                }
                else {
                    listabuforzielony.add(new BarEntry(i,Float.parseFloat(data.getValue2())));

                }
            }
            ujemne = listabuforczerwony.size();
            dodatnie = listabuforzielony.size();
        }
        else {
            // Same split for value1 against the us limits; with upper 5.5, for example, 6.2 is red
            // while 5.5 and 4.8 are green.
            for(int i=0; i < dataList.size(); i++){
                MainData data = dataList.get(i);
                if( (Float.parseFloat(data.getValue1()) > borderlineus) || (Float.parseFloat(data.getValue1()) < borderlineus2)){
                    listabuforczerwony2.add(new BarEntry(i,  (Float.parseFloat(data.getValue1()))));
                }
                else {
                    listabuforzielony2.add(new BarEntry(i,Float.parseFloat(data.getValue1())));

                }
            }
            ujemne = listabuforczerwony2.size();
            dodatnie = listabuforzielony2.size();
        }


        // All four sets go into one BarData. The sets in each colour pair share fill and border
        // colours, so either unit shows out-of-range readings in red and in-range readings in
        // green.
        List<IBarDataSet> barDataSets = new ArrayList<>();
        BarDataSet setczerwony= new BarDataSet(listabuforczerwony, "");
        BarDataSet setzielony= new BarDataSet(listabuforzielony,"");
        BarDataSet setczerwony2= new BarDataSet(listabuforczerwony2, "");
        BarDataSet setzielony2= new BarDataSet(listabuforzielony2,"");

        barDataSets.add(setczerwony);
        barDataSets.add(setzielony);
        barDataSets.add(setczerwony2);
        barDataSets.add(setzielony2);

        setczerwony.setColor(getResources().getColor(R.color.kartaczerwona));
        setczerwony2.setColor(getResources().getColor(R.color.kartaczerwona));
        setzielony.setColor(getResources().getColor(R.color.kartazielona));
        setzielony2.setColor(getResources().getColor(R.color.kartazielona));


        setczerwony.setValueTextColor(Color.BLACK);
        setzielony.setValueTextColor(Color.BLACK);
        setczerwony2.setValueTextColor(Color.BLACK);
        setzielony2.setValueTextColor(Color.BLACK);

        setczerwony.setValueTextSize(16f);
        setzielony.setValueTextSize(16f);
        setczerwony2.setValueTextSize(16f);
        setzielony2.setValueTextSize(16f);


        setczerwony.setBarBorderColor(getResources().getColor(R.color.obramowanieczerwone));
        setzielony.setBarBorderColor(getResources().getColor(R.color.obramowaniezielne));
        setczerwony2.setBarBorderColor(getResources().getColor(R.color.obramowanieczerwone));
        setzielony2.setBarBorderColor(getResources().getColor(R.color.obramowaniezielne));

        setczerwony.setBarBorderWidth(1f);
        setzielony.setBarBorderWidth(1f);
        setczerwony2.setBarBorderWidth(1f);
        setzielony2.setBarBorderWidth(1f);

        setczerwony.setDrawValues(false);
        setzielony.setDrawValues(false);
        setczerwony2.setDrawValues(false);
        setzielony2.setDrawValues(false);

        // One label per reading, added in the same index order as the bar x values, because
        // IndexAxisValueFormatter shows label x under the bar at x. A different order or length
        // would put dates under the wrong bars.
        ArrayList<String> formatdaty = new ArrayList<>();

        if(dataformat == true ){
            for (int i = 0; i < dataList.size(); i++) {
                formatdaty.add(dataList.get(i).getDate());
            }
        }
        else {
            for (int i = 0; i < dataList.size(); i++) {
                formatdaty.add(dataList.get(i).getDateus());
            }
        }

        XAxis xAxis= barChart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(formatdaty));
        // Granularity 1 keeps axis labels on whole indices, so zooming in does not repeat a date
        // between two bars; the chart aims for about three labels.
        xAxis.setLabelCount(3,false);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(Color.TRANSPARENT);
        xAxis.setDrawGridLines(false);


        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        yAxis.setDrawLabels(true);
        yAxis.setDrawGridLines(true);
        yAxis.setLabelCount(3,false);
        // Both y axes start at zero, so bar heights stay proportional to the readings; the right
        // axis draws nothing but shares that minimum.
        yAxis.setAxisMinimum(0f);
        YAxis yAxis2= barChart.getAxisRight();
        yAxis2.setAxisLineColor(Color.TRANSPARENT);
        yAxis2.setDrawLabels(false);
        yAxis2.setDrawGridLines(false);
        yAxis2.setAxisMinimum(0f);

        BarData data= new BarData(barDataSets);
        // Bars take 0.8 of the one-unit spacing between indices, leaving gaps between neighbouring
        // readings.
        data.setBarWidth(0.8f);
        barChart.getLegend().setEnabled(false);

        barChart.setData(data);
        barChart.getDescription().setText("");
        barChart.animateY(500);
        // At most 20 indices are visible at once, and the view is moved to x = list size, so the
        // last readings in the list show first and earlier ones are reached by scrolling. Both
        // calls come after setData, so they act on the loaded entries.
        barChart.setVisibleXRangeMaximum(20f);
        barChart.moveViewToX(dataList.size());

        barChart.setBorderColor(Color.RED);
        barChart.setDrawValueAboveBar(false);

        barChart.setClipValuesToContent(true);
        barChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });





        //PIE CHART

        kolowyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each button is visible only while the other chart is shown, so this click hides
                // itself and the bars.
                slupkowyButton.setVisibility(View.VISIBLE);
                kolowyButton.setVisibility(View.GONE);
                pieChart.setVisibility(View.VISIBLE);
                barChart.setVisibility(View.GONE);

                ArrayList<PieEntry> entries = new ArrayList<>();

                // The pie is rebuilt on each click from the counts set in onCreate. ujemne comes
                // first and dodatnie second, and the colour list below is in the same order, so
                // the first slice is red and the second green.
                entries.add(new PieEntry( ujemne , ""));
                entries.add(new PieEntry( dodatnie , "") );

                PieDataSet set = new PieDataSet(entries, "" );
                set.setColors(ColorTemplate.createColors(new int[]{getResources().getColor(R.color.kartaczerwona),getResources().getColor(R.color.kartazielona)}));
                set.setValueTextColor(Color.BLACK);

                PieData data2 = new PieData(set);
                data2.setDrawValues(true);
                data2.setValueTextSize(16f);
                data2.setValueTextColor(Color.BLACK);
                // With percent values on, each slice shows its share of the total; 3 red and 9
                // green readings, for example, show 25 % and 75 %.
                data2.setValueFormatter(new PercentFormatter(pieChart));
                data2.setDrawValues(true);

                pieChart.getLegend().setEnabled(false);
                pieChart.setData(data2);
                pieChart.getDescription().setEnabled(false);
                pieChart.animate();
                pieChart.setUsePercentValues(true);

                pieChart.setHoleColor(Color.TRANSPARENT);
                pieChart.setDrawHoleEnabled(false);
                pieChart.animateXY(800,800, Easing.EaseInOutQuad);
                // The legend, description and entry labels are all off, so the coloured slices and
                // their percentages are the only content.
                pieChart.setDrawEntryLabels(false);
            }

        });

        slupkowyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restores the bar view and replays its rising animation; the bar data built in
                // onCreate is reused unchanged.
                slupkowyButton.setVisibility(View.GONE);
                kolowyButton.setVisibility(View.VISIBLE);
                pieChart.setVisibility(View.GONE);
                barChart.setVisibility(View.VISIBLE);
                barChart.animateY(500);
            }
        });

    }
}
