/*
 * Data object for one freehand occurrence, built from parameters, name and number.
 */
package plugins.freihand;

import plugins.AbstractPluginDTO;

public class FreihandPluginDto extends AbstractPluginDTO {

    public FreihandPluginDto(String params, String name, int nr) {
        super(params,name, nr);
    }

}
