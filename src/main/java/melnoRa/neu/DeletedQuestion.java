/*
 * Holds a removed question's name, category id and XML text, with Lombok getters, setters and an
 * all-args constructor.
 */
package melnoRa.neu;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter @Setter
@AllArgsConstructor
public class DeletedQuestion{
	private String name;
	private Integer categoryId;
	private String xml;
}
