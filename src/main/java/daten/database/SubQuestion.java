package daten.database;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Unterfrage einer Frage.
 */
@Entity
@Table(name = "subQuestion")
@Getter @Setter
public class SubQuestion {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	@OneToMany(mappedBy = "subQuestion")
	private List<KompetenzLink> kompetenzenLink = new ArrayList<>();
}
