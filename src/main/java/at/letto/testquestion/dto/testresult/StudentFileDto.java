package at.letto.testquestion.dto.testresult;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import org.apache.commons.io.FilenameUtils;

@Getter
@Setter
@AllArgsConstructor
public class StudentFileDto {
    private String file;
    private int idDetail;

    /** Dateiname im Zip: Basisname ohne Detail-Präfix, mit angehängter Detail-Id */
    public String getZipName() {
        String name = FilenameUtils.getBaseName(file);
        String ext = FilenameUtils.getExtension(file);
        // replaceFirst removes only the first "<idDetail>_", the prefix. For example,
        // "dir/7_bericht_v17_a.pdf" with idDetail 7 gives "bericht_v17_a_7.pdf".
        name=name.replaceFirst(""+idDetail+"_", "");
        return name + "_"+idDetail+"."+ext;
    }
}
