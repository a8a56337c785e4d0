/*
 * Adjusts the edge bundler's beta from keys typed on the display: 'b' raises and 'v' lowers an
 * integer step between 0 and 10, 'c' sets it to 0 and 'n' to 10.
 */
package prefuse.controls;

import valreRia.EdgeBundler;

import java.awt.event.KeyEvent;

import prefuse.Display;
import prefuse.visual.VisualItem;

public class SplineBetaController extends ControlAdapter {

    private EdgeBundler edgeBundler;
    private int beta = 10;

    public SplineBetaController(EdgeBundler edgeBundler) {
        this.edgeBundler = edgeBundler;
    }

    public void keyTyped(KeyEvent e) {
        adjustBeta(e);
    }

    public void itemKeyTyped(VisualItem item, KeyEvent e) {
        adjustBeta(e);
    }

    private void adjustBeta(KeyEvent e) {
        boolean betaChanged = false;
        if (e.getKeyChar() == 'b') {
            beta++;
            betaChanged = true;
        } else if (e.getKeyChar() == 'v') {
            beta--;
            betaChanged = true;
        } else if (e.getKeyChar() == 'c') {
            beta = 0;
            betaChanged = true;
        } else if (e.getKeyChar() == 'n') {
            beta = 10;
            betaChanged = true;
        }
        // A value pushed past the range is clamped without updating the bundler or repainting.
        // Otherwise the step becomes a fraction from 0.0 to 1.0: e.g. beta 3 and 'v' gives 2, then
        // setBeta(0.2f), the "color" action and a repaint.
        if (betaChanged) {
            if (beta>10) {
                beta = 10;
            } else if (beta<0) {
                beta = 0;
            } else {
                edgeBundler.setBeta(beta * 0.1f);
                Display d = (Display) e.getSource();
                d.getVisualization().run("color");
                d.repaint();
            }
        }

    }
}
