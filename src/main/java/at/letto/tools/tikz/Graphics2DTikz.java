package at.letto.tools.tikz;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;

import org.apache.batik.ext.awt.g2d.AbstractGraphics2D;
import org.apache.batik.ext.awt.g2d.GraphicContext;

/**
 * Graphics2D, das die Zeichenbefehle eines Plugins als TikZ-Code für LaTeX aufzeichnet.
 * Zustand (Farbe, Strich, Transformation, ...) verwaltet der GraphicContext der Basisklasse.
 */
public class Graphics2DTikz extends AbstractGraphics2D {

    /** Maßstab: Pixel je TikZ-Längeneinheit */
    private final double scale;

    /** Breite des Bildes [Pixel] */
    private final int width;

    /** Höhe des Bildes [Pixel] */
    private final int height;

    /** aufgezeichneter TikZ-Code */
    private final StringBuilder tikz = new StringBuilder();

    public Graphics2DTikz(double scale, int width, int height) {
        super(false);
        this.scale = scale;
        this.width = width;
        this.height = height;
        gc = new GraphicContext();
    }

    /** @return TikZ-Bild mit allen bisherigen Zeichenbefehlen */
    public String getTikz() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void draw(Shape s) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void fill(Shape s) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void drawString(String str, float x, float y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator, float x, float y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
        throw new UnsupportedOperationException();
    }

    @Override
    public GraphicsConfiguration getDeviceConfiguration() {
        throw new UnsupportedOperationException();
    }

    @Override
    public FontMetrics getFontMetrics(Font f) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Graphics create() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setXORMode(Color c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void dispose() {
        throw new UnsupportedOperationException();
    }

}
