/*
 * Base for import rows. addErrMsg appends messages joined by ", ", so "a" then "b" gives "a, b".
 */
package at.letto.config.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public abstract class ImportDto {
    protected int id;
    protected String err="";

    public void addErrMsg(String errMsg) {if(!this.err.isEmpty()) this.err += ", "; this.err += errMsg; }
}
