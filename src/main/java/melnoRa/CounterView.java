/*
 * Holds a counter and an active flag for one view; start and stop only switch the flag and never
 * change number.
 */
package melnoRa;

import java.io.Serializable;

import javax.faces.view.ViewScoped;
import javax.inject.Named;

/**
 * Einfacher Zähler für eine View, der gestartet und gestoppt werden kann.
 */
@Named
@ViewScoped
public class CounterView implements Serializable {

    private static final long serialVersionUID = 5600166612161588085L;

    private int number;

    private boolean active=false;

    public int getNumber() {
        return this.number;
    }

    public void start() {
        active=true;
    }

    public void stop() {
        active=false;
    }

    /**
     * Does not check active, so the count still rises after stop.
     */
    public void increment() {
        this.number++;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
