/*
 * Passes the parameters, plugin, question, image service and number unchanged to AbstractPluginDTO
 * and adds no state of its own.
 */
package plugins.uhr;

import at.letto.globalinterfaces.ImageService;
import at.letto.globalinterfaces.LettoQuestion;

import plugins.AbstractPluginDTO;
import plugins.QuestionPlugin;

public class UhrPluginDTO extends AbstractPluginDTO {
	public UhrPluginDTO(String params, QuestionPlugin pi, LettoQuestion q, ImageService imageService, int nr) {
		super(params, pi,q,imageService,nr);
	}
}
