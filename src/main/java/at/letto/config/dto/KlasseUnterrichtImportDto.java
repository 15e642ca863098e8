/*
 * Extends a class import row with the list of lessons held in that class.
 */
package at.letto.config.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;
import java.util.Vector;

@Getter
@Setter
@NoArgsConstructor
public class KlasseUnterrichtImportDto extends KlasseImportDto {
    private List<UnterrichtImportDto> unterrichte = new Vector<UnterrichtImportDto>();
    /**
     * Assigns the given list reference in place of the default empty Vector. All other class
     * fields keep their defaults.
     */
    public KlasseUnterrichtImportDto(List<UnterrichtImportDto> unterrichte) {
        this.unterrichte = unterrichte;
    }
}
