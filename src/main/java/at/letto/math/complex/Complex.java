package at.letto.math.complex;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Komplexe Zahl aus Real- und Imaginärteil
 */
@Getter
@Setter
@AllArgsConstructor
public class Complex {

    private double re;
    private double im;

}
