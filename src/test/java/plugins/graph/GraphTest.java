package plugins.graph;

import static org.junit.jupiter.api.Assertions.*;

import at.letto.service.base.FileImageService;
import at.letto.tools.dto.FileDTO;
import daten.database.Question;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import plugins.QuestionPlugin;

class GraphTest {

    private static final int BLUE = 0xff0000ff, YELLOW = 0xffffffaa;

    @TempDir
    Path dir;

    @Test
    void sineChannelInTheImage() throws Exception {
        Question q = new Question();
        q.setMaxima("");
        q.setTestDataset("U=10V");
        FileDTO file = QuestionPlugin.newPlugin("Graph", "G", "")
                .getImage("w50;ch1(t):csin(U,50Hz);rect(0,0,10,10)", q, new FileImageService(dir.toString(), "img"));
        assertEquals(50, file.getWidth());
        BufferedImage bi = ImageIO.read(dir.resolve(file.getFilename()).toFile());
        // two periods give 5 ms/div, 10 V fit 5 V/div around the middle line: the peak at 5 ms lies
        // 2 divisions (of 50 pixels) above it, the zero crossing at 10 ms on it
        assertEquals(BLUE, bi.getRGB(125, 110));
        assertEquals(BLUE, bi.getRGB(175, 210));
        assertNotEquals(BLUE, bi.getRGB(125, 210));
        // the rectangle lies under the graph
        assertEquals(YELLOW, bi.getRGB(5, 5));
    }
}
