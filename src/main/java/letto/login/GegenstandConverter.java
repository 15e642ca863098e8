package letto.login;

import at.letto.config.dto.GegenstandImportDto;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

/**
 * Gegenstände der Klassen im Lehrerimport (userimport): das Kürzel steht für den Gegenstand der Schule,
 * ein unbekanntes Kürzel wird über UserImport.addNewGegenstand ein neuer Gegenstand
 */
@FacesConverter("gegenstand")
public class GegenstandConverter implements Converter<GegenstandImportDto> {

    @Override
    public GegenstandImportDto getAsObject(FacesContext context, UIComponent component, String kuerzel) {
        if (kuerzel == null || kuerzel.isEmpty()) return null;
        UserImport userimport = context.getApplication().evaluateExpressionGet(context, "#{userimport}", UserImport.class);
        if (!userimport.getGegenstaendeSchule().containsKey(kuerzel)) userimport.addNewGegenstand(kuerzel, true);
        return userimport.getGegenstaendeSchule().get(kuerzel);
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, GegenstandImportDto g) {
        return g == null ? "" : g.getKuerzel();
    }
}
