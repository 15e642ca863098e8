/*
 * Carries a school department's contact and naming data and implements Selectable with the
 * department name as display text and id as the key.
 */
package at.letto.config.dto;

import at.letto.dto.enums.Selectable;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class AbteilungDto implements Selectable {
    private int  id;
    private String av;
    private String email;
    private String info;
    private String kurzBezeichnung;
    private String name;
    private String telefon;
    private String web;
    private int idSchule;

    @Override
    public String toString() { return name; }

    /**
     * getText and toString both return name, so a department without a name shows as null.
     */
    public String getText() { return name; }

    @Override
    public int getId() { return id; }


}
