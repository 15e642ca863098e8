/*
 * JPA entity for a named global setting whose text may be large and which may be linked to a
 * school.
 */
package daten.database;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Globale Einstellung (name, text), gegebenenfalls für eine Schule (z.B. die Lizenz).
 */
@Entity
@Table(name = "globalConfig")
@Getter @Setter
public class GlobalConfig {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	private String name;
	@Lob
	private String text;
	@ManyToOne
	private Schule schule;
}
