/*
 * Stand-in for the host's PdfDocument, which Robolectric lacks (its native document is never
 * created, so startPage throws "document is closed!"). A Robolectric shadow, registered in
 * robolectric.properties: each page's canvas records the text and lines drawn on it, and writeTo
 * writes them as a minimal real PDF (Helvetica, position, size and colour kept).
 */
package com.pritevik.bloodsugarunits.host;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final List<PageCanvas> pages = new ArrayList<>();

    /**
     * PdfDocument throws if the document is closed or a page is still open; this stub skips both
     * checks and starts a page at any time.
     */
    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        PageCanvas canvas = new PageCanvas(pageInfo.getPageWidth(), pageInfo.getPageHeight());
        pages.add(canvas);
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
    }

    /**
     * Does nothing here, while PdfDocument writes the page's content and throws if the page is not
     * the current one.
     */
    @Implementation
    protected void finishPage(PdfDocument.Page page) {
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        int count = pages.size();
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < count; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + count + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int i = 0; i < count; i++) {
            PageCanvas page = pages.get(i);
            String content = page.content.toString();
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + page.width + " " + page.height
                    + "] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + content.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + content + "endstream");
        }
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(pdf, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.size());
            write(pdf, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = pdf.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(pdf, table.toString());
        pdf.writeTo(out);
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }

    /** Records what the page draws as PDF operators, with y turned to PDF's upward axis. */
    static class PageCanvas extends Canvas {
        final int width;
        final int height;
        final StringBuilder content = new StringBuilder();

        PageCanvas(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Measured in Helvetica, the PDF's font: about 0.556 em a character, a digit's width.
            float width = text.length() * paint.getTextSize() * 0.556f;
            float shift = paint.getTextAlign() == Paint.Align.RIGHT ? width : paint.getTextAlign() == Paint.Align.CENTER ? width / 2 : 0;
            String escaped = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            content.append(String.format(Locale.ROOT, "BT /F1 %.1f Tf %s rg %.1f %.1f Td (%s) Tj ET\n",
                    paint.getTextSize(), rgb(paint), x - shift, height - y, escaped));
        }

        /**
         * Only this and drawText reach the written PDF. Any other drawing on the page canvas is
         * dropped, whereas PdfDocument keeps all of it.
         */
        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            content.append(String.format(Locale.ROOT, "%s RG %.1f w %.1f %.1f m %.1f %.1f l S\n",
                    rgb(paint), Math.max(paint.getStrokeWidth(), 1f), startX, height - startY, stopX, height - stopY));
        }

        private static String rgb(Paint paint) {
            int color = paint.getColor();
            return String.format(Locale.ROOT, "%.3f %.3f %.3f",
                    Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
        }
    }
}
