package at.letto.testquestion.dto.renderedQuestion;

import at.letto.tests.dto.TestDetailDto;
import lombok.Getter;
import lombok.Setter;

import java.io.File;

@Getter
@Setter
public class FileOnFileSystemDto {
    private String name;
    private String path;
    private boolean korr;

    public FileOnFileSystemDto(String path, TestDetailDto td) {
        this.path = path;
        File f = new File(path);
        // Files whose path contains "/korr_" are marked as correction files.
        this.korr=path.contains("/korr_");
        String fi = f.getName();
        // path = origdir/<id>_<filename>_<id>.<extension>
        String tdK = td.getId()+"_";
        // Strips everything up to and with the first "<id>_". With id 12, "a_12_report_12.pdf"
        // and "12_report_12.pdf" both give "report.pdf".
        int pos = fi.indexOf(tdK);
        if (pos>=0) {
            pos+=tdK.length();
            fi=fi.substring(pos);
        }
        this.name=fi.replaceAll("_"+td.getId(),"");
    }
}
