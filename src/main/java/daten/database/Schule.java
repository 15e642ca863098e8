package daten.database;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import at.letto.dto.enums.Semestrierung;
import lombok.Getter;
import lombok.Setter;

/**
 * Schule mit ihren Abteilungen und der Art der Semestrierung ihrer Klassen.
 */
@Entity
@Table(name = "schule")
@Getter @Setter
public class Schule {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	private Semestrierung semestrierung;
	/** bei wechselnder Semestrierung: ungerade Jahrgänge im Wintersemester */
	private boolean ungeradeWinterSemester;
	@OneToMany(mappedBy = "schule")
	private List<Abteilung> abteilungs = new ArrayList<>();
}
