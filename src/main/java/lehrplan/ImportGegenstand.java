package lehrplan;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Gegenstand, zu dem im Lehrplan für die angeführten Schulstufen keine Lehrinhalte gefunden wurden
 */
@Getter
@Setter
public class ImportGegenstand {
	private String name;
	private List<Integer> schulstufen = new ArrayList<>();

	public ImportGegenstand(String name, int schulstufe) {
		this.name = name;
		schulstufen.add(schulstufe);
	}

	public void addSchulstufe(int schulstufe) {
		schulstufen.add(schulstufe);
	}
}
