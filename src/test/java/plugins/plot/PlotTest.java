/*
 * Renders the Plot plugin with each kind of definition and checks for blue near chosen points. The
 * Maxima line a: 2*b makes a twice the dataset's b, so each test sets a through b.
 */
package plugins.plot;

import static org.junit.jupiter.api.Assertions.*;

import at.letto.service.base.FileImageService;
import daten.database.Question;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import plugins.QuestionPlugin;

/** Each kind of plot function through the image of the plugin; the axes run from -2 to 2 on 400 pixels. */
class PlotTest {

    private static final String ACHSEN = ";[x,-2,2];[y,-2,2]";

    @TempDir
    Path dir;

    private String filename;

    /**
     * Keeps the file name in a field so that a test can check for the fail_ prefix after a failed
     * render.
     */
    private BufferedImage image(String definition, String dataset) throws Exception {
        Question q = new Question();
        q.setMaxima("a: 2*b");
        q.setTestDataset(dataset);
        filename = QuestionPlugin.newPlugin("Plot", "P", definition + ACHSEN)
                .getImage("", q, new FileImageService(dir.toString(), "img")).getFilename();
        return ImageIO.read(dir.resolve(filename).toFile());
    }

    /** true if the first function's blue lies within 2 pixels of the point (x,y) in axis values */
    private static boolean blue(BufferedImage bi, double x, double y) {
        // Converts axis values to pixels: x=1 gives column 300 and y=0.5 gives row 150; the search
        // window is clipped to 0..399.
        int px = (int) Math.round((x + 2) * 100), py = (int) Math.round((2 - y) * 100);
        for (int i = Math.max(0, px - 2); i <= Math.min(399, px + 2); i++)
            for (int j = Math.max(0, py - 2); j <= Math.min(399, py + 2); j++) {
                int c = bi.getRGB(i, j);
                // Blue above 180 with red and green below 100 counts as the function's blue.
                if ((c & 0xff) > 180 && (c >> 16 & 0xff) < 100 && (c >> 8 & 0xff) < 100) return true;
            }
        return false;
    }

    @Test
    void explicitFunctionWithTheQuestionsVariables() throws Exception {
        // b=0.25 makes a=0.5, so 0.5*1^2=0.5 and 0.5*1.5^2=1.125 lie on the curve and (1,1) does
        // not.
        BufferedImage bi = image("f(x):=a*x^2", "b=0.25");
        assertTrue(blue(bi, 1, 0.5) && blue(bi, -1.5, 1.125));
        assertFalse(blue(bi, 1, 1));
        image("f(x):=c*x", "");
        assertTrue(filename.startsWith("fail_"), "c is not defined");
    }

    @Test
    void implicitCurve() throws Exception {
        BufferedImage bi = image("k(x,y):=x^2+y^2-r^2;[x,-2,2,400]", "r=1.5");
        // Circle of radius 1.5: the point (-1.0607, 1.0607) is 1.5/sqrt(2) on each axis.
        assertTrue(blue(bi, 1.5, 0) && blue(bi, 0, -1.5) && blue(bi, -1.0607, 1.0607));
        assertFalse(blue(bi, 1, 0) || blue(bi, 0.5, 0.5));
    }

    @Test
    void parametricCurveOverTheRangeOfItsParameter() throws Exception {
        // t running from 0 to pi draws only the upper half circle, so (0,-1) stays empty.
        BufferedImage bi = image("p(t):=parametric(cos(t),sin(t));[t,0,pi]", "");
        assertTrue(blue(bi, 0, 1) && blue(bi, -1, 0));
        assertFalse(blue(bi, 0, -1));
    }

    @Test
    void ifDrawsTheBranchOfItsCondition() throws Exception {
        // b=1 gives a=2>1 and the circle of radius 1; b=0.5 gives a=1, so the branch with radius
        // 0.5 is drawn.
        assertTrue(blue(image("d(x,y):=if(a>1,kreis(0,0,1),kreis(0,0,0.5))", "b=1"), 0, 1));
        BufferedImage bi = image("d(x,y):=if(a>1,kreis(0,0,1),kreis(0,0,0.5))", "b=0.5");
        assertTrue(blue(bi, 0, 0.5));
        assertFalse(blue(bi, 0, 1));
    }

    @Test
    void forDrawsOnceForEachValue() throws Exception {
        // Start -1.5, next value -0.5, end 1.5: a step of 1 gives lines at k=-1.5, -0.5, 0.5 and
        // 1.5, and none at 0.
        BufferedImage bi = image("d(x,y):=for(k,-1.5,-0.5,1.5,linie(k,0.5,k,1))", "");
        for (double k = -1.5; k <= 1.5; k++) assertTrue(blue(bi, k, 0.75), "k=" + k);
        assertFalse(blue(bi, 0, 0.75));
        bi = image("d(x,y):=for(k,-1.5,-0.5,1.5,linie(k,0.5,k,1))", "k=0");
        assertTrue(blue(bi, -1.5, 0.75) && blue(bi, 1.5, 0.75), "the loop variable is also a variable of the question");
        bi = image("d(x,y):=for(k,-1,-1,1,linie(k,0.5,k,1))", "");
        assertTrue(blue(bi, -1, 0.75) && blue(bi, 1, 0.75), "integer step 0: start and end");
    }

    @Test
    void funcDrawsEachOfItsDrawings() throws Exception {
        // With b=0.5, a=1: the arrow passes (0,1), and the circle around (1,0) with radius 0.5
        // passes (1,0.5) and (0.5,0).
        BufferedImage bi = image("d(x,y):=func(pfeil(-1,1,1,1),kreis(a,0,b))", "b=0.5");
        assertTrue(blue(bi, 0, 1) && blue(bi, 1, 0.5) && blue(bi, 0.5, 0));
    }
}
