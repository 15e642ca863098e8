/*
 * JPA entity for one part of a Question, with its HTML text, answer mode, shuffle setting, points
 * and ordered answers. Answers are embedded values in the table subQuestion_answer, with their
 * position kept in answers_ORDER. Question owns these rows through its idQuestion join column and
 * keeps their order in subQuestions_ORDER; competence links point back from
 * KompetenzLink.subQuestion.
 */
package daten.database;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

import at.letto.dto.enums.AntwortenMischen;
import at.letto.dto.enums.SQMODE;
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
	private String name;
	/** HTML-Text der Unterfrage */
	@Lob
	private String text;
	private SQMODE mode;
	private AntwortenMischen antwortenMischen;
	/** Punkte der Unterfrage */
	private double grade;
	/** Antworten bzw. Lückenfelder der Unterfrage */
	@ElementCollection
	@CollectionTable(name = "subQuestion_answer")
	@OrderColumn(name = "answers_ORDER")
	private List<Answer> answers = new ArrayList<>();
	/**
	 * Read side of KompetenzLink.subQuestion; a link is stored only when that field is set, not by
	 * adding to this list.
	 */
	@OneToMany(mappedBy = "subQuestion")
	private List<KompetenzLink> kompetenzenLink = new ArrayList<>();
}
