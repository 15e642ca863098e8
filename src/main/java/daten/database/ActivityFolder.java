package daten.database;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Ordner, in dem Aktivitäten liegen; der Ordner selbst gehört zur Aktivität activity.
 */
@Entity
@Table(name = "activityFolder")
@Getter @Setter
public class ActivityFolder {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	private boolean visible;
	@OneToOne
	private Activity activity;
}
