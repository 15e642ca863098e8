/*
 * Result of a tree operation: either an error message with success false, or an id with success
 * true; a category can be attached by setter.
 */
package melnoRa.neu;

import daten.database.Category;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter @NoArgsConstructor @AllArgsConstructor
public class InfoTreeService {
	private String errMsg = "";
	private int id = -1;
	private boolean success=false;
	private Category category;
	
	public InfoTreeService(String errMsg) {
		this.errMsg = errMsg;
	}

	/**
	 * Only this constructor sets success to true; the no-arg constructor keeps id -1 and success
	 * false.
	 */
	public InfoTreeService(int id) {
		this.id = id;
		success = true;
	}
	
	
	
}
