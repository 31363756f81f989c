/*
 * Routes each scrollbar adjustment to the applet: events from sbRadio go to its radius handler,
 * and any other source goes to the length handler.
 */
package fluido15;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class Barra implements AdjustmentListener{
  FluidoApplet15 applet;
  public Barra(FluidoApplet15 applet_){
    applet=applet_;
  }
  public void adjustmentValueChanged(AdjustmentEvent e){
    if (e.getSource()==applet.sbRadio) applet.sbRadio_adjustmentValueChanged(e);
    else applet.sbLongitud_adjustmentValueChanged(e);
  }
}
