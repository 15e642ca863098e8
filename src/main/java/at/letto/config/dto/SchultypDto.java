/*
 * Describes a school type with its starting grade level, description and abbreviation. toString
 * returns typ, so lists show it.
 */
package at.letto.config.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class SchultypDto {
    private int id;
    private String typ;
    private int startSchulstufe;
    private String beschreibung;
    private String abk;

    @Override
    public String toString() { return typ; }

}
