/*
 * Dispatches each button press to the applet handler chosen by the event's action command, which
 * for these buttons is their label; any other command reaches the Respuesta handler.
 */
package fluido15;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Accion implements ActionListener{
  FluidoApplet15 applet;
  public Accion(FluidoApplet15 applet_){
    applet=applet_;
  }
  public void actionPerformed(ActionEvent e){
    String titulo=e.getActionCommand();
    if (titulo.equals("Nuevo")) applet.btnNuevo_actionPerformed(e);
    else if (titulo.equals("Inflar")) applet.btnInflar_actionPerformed(e);
    else if (titulo.equals("Desinflar")) applet.btnDesinflar_actionPerformed(e);
    else applet.btnRespuesta_actionPerformed(e);
  }
}
