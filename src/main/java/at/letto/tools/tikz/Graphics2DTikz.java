/*
 * Records Graphics2D drawing calls as TikZ commands instead of rasterising them, so a plugin's
 * drawing code can produce a vector figure for LaTeX. The base class keeps the drawing state
 * (color, stroke, transform) in its graphic context, and each draw, fill or drawString call reads
 * that state and appends a finished TikZ line to a shared StringBuilder. Pixel coordinates become
 * TikZ coordinates through point, which divides by scale and flips the y axis. Copies made by
 * create share the same buffer, so getTikz returns the output of every copy in call order.
 */
package at.letto.tools.tikz;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Locale;

import org.apache.batik.ext.awt.g2d.AbstractGraphics2D;
import org.apache.batik.ext.awt.g2d.GraphicContext;

import at.letto.tools.tex.Tex;

/**
 * Graphics2D, das die Zeichenbefehle eines Plugins als TikZ-Code für LaTeX aufzeichnet.
 * Zustand (Farbe, Strich, Transformation, ...) verwaltet der GraphicContext der Basisklasse.
 * Linien, Flächen und Texte werden aufgezeichnet, Rasterbilder, XOR-Modus und copyArea nicht.
 */
public class Graphics2DTikz extends AbstractGraphics2D {

    /** Maßstab: Pixel je TikZ-Längeneinheit */
    private final double scale;

    /** Breite des Bildes [Pixel] */
    private final int width;

    /** Höhe des Bildes [Pixel] */
    private final int height;

    /** aufgezeichneter TikZ-Code, gemeinsam mit den mit create erzeugten Kopien */
    private final StringBuilder tikz;

    /** Graphics eines Hilfsbildes für Schriftmaße und Gerätekonfiguration */
    private static final Graphics2D awt = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

    /**
     * The base class is given false for its text-as-shapes flag, so strings arrive at drawString
     * as text and not as outlines.
     */
    public Graphics2DTikz(double scale, int width, int height) {
        super(false);
        this.scale = scale;
        this.width = width;
        this.height = height;
        this.tikz = new StringBuilder();
        // The base class reads every state value from gc, so it must be set here; without it the
        // first colorOption or path call would fail.
        gc = new GraphicContext();
    }

    /** Kopie mit eigenem Zustand, die in denselben TikZ-Code zeichnet */
    private Graphics2DTikz(Graphics2DTikz g) {
        // The base copy constructor gives the copy its own graphic context, so color or transform
        // changes made through the copy do not affect this object.
        super(g);
        this.scale = g.scale;
        this.width = g.width;
        this.height = g.height;
        // The buffer is shared, not copied, so drawing through a copy lands in the same picture.
        this.tikz = g.tikz;
    }

    /** @return TikZ-Bild mit allen bisherigen Zeichenbefehlen */
    public String getTikz() {
        // The bounding box is fixed to the image size, not to what was drawn. With scale 50, width
        // 400 and height 300, point(400, 0) gives (8.000,6.000), so the box spans 8 by 6 units
        // even if only a small shape is drawn.
        return "\\begin{tikzpicture}\n"
                + "\\useasboundingbox (0,0) rectangle " + point(width, 0, new AffineTransform()) + ";\n"
                + tikz
                + "\\end{tikzpicture}\n";
    }

    /** Punkt in TikZ-Koordinaten: Pixel durch scale, y-Achse nach oben */
    private String point(double x, double y, AffineTransform t) {
        double[] p = {x, y};
        t.transform(p, 0, p, 0, 1);
        // The y axis is flipped because pixel y grows downward and TikZ y grows upward. With
        // height 300 and scale 50, pixel (100, 50) becomes (2.000,5.000). Locale.ROOT always
        // writes a decimal point, because a decimal comma would be read as the coordinate
        // separator.
        return String.format(Locale.ROOT, "(%.3f,%.3f)", p[0] / scale, (height - p[1]) / scale);
    }

    /** Farbe und Deckkraft der aktuellen Farbe als TikZ-Optionen */
    private String colorOption(String key) {
        Color c = gc.getColor();
        String ret = key + "={rgb,255:red," + c.getRed() + ";green," + c.getGreen() + ";blue," + c.getBlue() + "}";
        // Opacity is added only for translucent colors; alpha 128 gives opacity=0.502.
        if (c.getAlpha() < 255) ret += String.format(Locale.ROOT, ",opacity=%.3f", c.getAlpha() / 255.0);
        return ret;
    }

    /** Pfad eines Shapes mit der aktuellen Transformation */
    private String path(Shape s) {
        // The iterator is created with a null transform, so its coordinates are in user space, and
        // point applies the current transform to each of them.
        AffineTransform t = gc.getTransform();
        StringBuilder sb = new StringBuilder();
        double[] c = new double[6];
        // lx and ly hold the last end point, which is the start point of the next quadratic
        // segment.
        double lx = 0, ly = 0;
        for (PathIterator pi = s.getPathIterator(null); !pi.isDone(); pi.next()) {
            switch (pi.currentSegment(c)) {
                case PathIterator.SEG_MOVETO:
                    sb.append(' ').append(point(c[0], c[1], t));
                    lx = c[0]; ly = c[1];
                    break;
                case PathIterator.SEG_LINETO:
                    sb.append(" -- ").append(point(c[0], c[1], t));
                    lx = c[0]; ly = c[1];
                    break;
                // TikZ has only cubic curves, so the quadratic control point Q is raised to two
                // cubic ones at two thirds of the way from each end point toward Q. For start
                // (0,0), Q (30,30) and end (60,0), the controls are (20,20) and (40,20).
                case PathIterator.SEG_QUADTO:
                    // quadratische Kurve als kubische Bezier-Kurve
                    sb.append(" .. controls ").append(point(lx + 2 * (c[0] - lx) / 3, ly + 2 * (c[1] - ly) / 3, t))
                      .append(" and ").append(point(c[2] + 2 * (c[0] - c[2]) / 3, c[3] + 2 * (c[1] - c[3]) / 3, t))
                      .append(" .. ").append(point(c[2], c[3], t));
                    lx = c[2]; ly = c[3];
                    break;
                case PathIterator.SEG_CUBICTO:
                    sb.append(" .. controls ").append(point(c[0], c[1], t))
                      .append(" and ").append(point(c[2], c[3], t))
                      .append(" .. ").append(point(c[4], c[5], t));
                    lx = c[4]; ly = c[5];
                    break;
                case PathIterator.SEG_CLOSE:
                    sb.append(" -- cycle");
                    break;
            }
        }
        return sb.toString();
    }

    @Override
    public void draw(Shape s) {
        String opt = colorOption("color");
        Stroke st = gc.getStroke();
        if (st instanceof BasicStroke) {
            BasicStroke bs = (BasicStroke) st;
            // The square root of the determinant is the mean scale factor of the current
            // transform, so stroke widths scale along with the geometry. Dividing by scale turns
            // pixels into TikZ units, which are written as cm. A width of 2 with the identity
            // transform and scale 50 gives 0.040cm, and a dash array {5,3} gives on 0.100cm off
            // 0.060cm.
            double f = Math.sqrt(Math.abs(gc.getTransform().getDeterminant())) / scale;
            opt += String.format(Locale.ROOT, ",line width=%.3fcm", bs.getLineWidth() * f);
            if (bs.getDashArray() != null) {
                opt += ",dash pattern=";
                float[] d = bs.getDashArray();
                for (int i = 0; i < d.length; i++)
                    opt += String.format(Locale.ROOT, "%s %.3fcm ", i % 2 == 0 ? "on" : "off", d[i] * f);
            }
        }
        // trim removes the trailing space left by the dash loop. For any stroke that is not a
        // BasicStroke, only the color is written.
        tikz.append("\\draw[").append(opt.trim()).append("]").append(path(s)).append(";\n");
    }

    @Override
    public void fill(Shape s) {
        // Fills use only the current color and ignore the stroke.
        tikz.append("\\fill[").append(colorOption("color")).append("]").append(path(s)).append(";\n");
    }

    @Override
    public void drawString(String str, float x, float y) {
        String text = Tex.stringToTex(str);
        // anchor=base west places the left end of the text baseline at (x, y), the same reference
        // point as in Graphics2D, and inner sep=0pt stops TikZ from adding padding that would move
        // the text.
        tikz.append("\\node[anchor=base west,inner sep=0pt,").append(colorOption("text")).append("] at ")
            .append(point(x, y, gc.getTransform())).append(" {").append(text).append("};\n");
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator, float x, float y) {
        StringBuilder sb = new StringBuilder();
        // Only the characters are collected; font and other attributes in the iterator are
        // dropped.
        for (char c = iterator.first(); c != AttributedCharacterIterator.DONE; c = iterator.next()) sb.append(c);
        drawString(sb.toString(), x, y);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        // Returning true tells the caller the image is complete, so no ImageObserver callbacks
        // follow.
        return true;
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        return true;
    }

    @Override
    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
    }

    @Override
    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
    }

    @Override
    public GraphicsConfiguration getDeviceConfiguration() {
        // All instances share one 1x1 AWT image, so device and font queries get real AWT answers
        // even though nothing is rasterised.
        return awt.getDeviceConfiguration();
    }

    @Override
    public FontMetrics getFontMetrics(Font f) {
        // Text measured with these metrics comes from AWT fonts, not from the fonts TeX will use
        // later.
        return awt.getFontMetrics(f);
    }

    @Override
    public Graphics create() {
        // The copy shares the output buffer but has its own state, as set up by the private
        // constructor.
        return new Graphics2DTikz(this);
    }

    @Override
    public void setXORMode(Color c) {
    }

    @Override
    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
    }

    /**
     * There is nothing to release, and the shared buffer stays valid after a copy is disposed.
     */
    @Override
    public void dispose() {
    }

}
