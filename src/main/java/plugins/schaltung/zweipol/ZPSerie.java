/*
 * Keeps Zweipol children in the inherited list Z under type SERIE and simplifies that list in
 * place. reduceSerPar splices the children of nested ZPSerie results into their parent's position;
 * reduceDraht drops children that reduce to ZPDraht and collapses an empty or one-element list.
 */
package plugins.schaltung.zweipol;

public class ZPSerie extends ZweipolFunction {

    public ZPSerie() { type = ZPType.SERIE; }
    public ZPSerie(String name, Zweipol ... zp) {
        type=ZPType.SERIE;
        this.name=name;
        for (Zweipol zx:zp) Z.add(zx);
        PrintI = false;
    }


    @Override
    public Zweipol reduceSerPar() {
        for (int i = 0; i < Z.size(); i++) {
            Zweipol Zx = Z.get(i).reduceSerPar();
            if (Zx instanceof ZPSerie) {
                Z.remove(i);
                for (Zweipol Z1: Zx.Z) {
                    Z.insertElementAt(Z1,i);
                    i++;
                }
                // Step back once so the loop's i++ reaches the element after the splice: [A,
                // S(B,C), D] becomes [A, B, C, D] with i left on C, so D is checked next.
                i--;
            }
        }
        return this;
    }

    @Override
    public Zweipol reduceDraht() {
        for (int i=Z.size()-1; i>=0; i--) {
            Zweipol zp = Z.get(i).reduceDraht();
            if (zp instanceof ZPDraht) Z.remove(Z.get(i));
            else Z.set(i, zp);
        }
        if (Z.size()==0) return new ZPDraht();
        if (Z.size()==1) return Z.get(0);
        return this;
    }

}
