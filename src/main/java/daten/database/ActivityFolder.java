package daten.database;

import lombok.Getter;
import lombok.Setter;

/**
 * Ordner, in dem Aktivitäten liegen; der Ordner selbst gehört zur Aktivität activity.
 */
@Getter @Setter
public class ActivityFolder {

	private int id;
	private boolean visible;
	private Activity activity;
}
