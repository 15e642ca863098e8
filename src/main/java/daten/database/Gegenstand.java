package daten.database;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Unterrichtsgegenstand, in den Klassen über LehrerKlasse von Lehrern unterrichtet.
 */
@Getter @Setter
public class Gegenstand {

	private int id;
	private String kuerzel = "";
	private String name = "";
	private List<LehrerKlasse> lehrerKlasses = new ArrayList<>();
}
