/*
 * Session-scoped CDI bean named confTemplate that holds the configuration string of the template
 * plugin's configuration dialog. The answer accessors and the confParam accessors read and write
 * the same field, so a value set through one is returned by the other.
 */
package plugins.template;

import java.io.Serializable;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

import plugins.PluginHandlerConfig;

@Named("confTemplate")
@SessionScoped
public class ConfTemplateHandler extends PluginHandlerConfig implements Serializable {

    /*************************************************************
     * Eigene Variablen
     ************************************************************/

    private static final long serialVersionUID = 1L;

    private String confParam;

    @Override
    public void setAnswer(String params) {
        this.confParam = params;
    }

    @Override
    public String getAnswer() {
        return this.confParam;
    }

    public String getConfParam() {
        return confParam;
    }

    public void setConfParam(String confParam) {
        this.confParam = confParam;
    }

}
