/*
 * Builds the applet's screen: a MiCanvas above a control strip with capillary radius and length
 * fields, their scrollbars and four buttons. All buttons share one Accion, and both scrollbars
 * share one Barra. The buttons enforce an order: only Nuevo starts enabled, Nuevo enables Inflar,
 * and MiCanvas.mover later enables Desinflar when inflation ends and Respuesta when the bubble is
 * empty. Each handler passes the entered sizes or a mode change to the canvas and sends hilo a
 * numeric message.
 */
package fluido15;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;

public class FluidoApplet15 extends Applet {
  Panel bevelPanel1 = new Panel();
  Panel bevelPanel4 = new Panel();
  Panel bevelPanel5 = new Panel();
  Panel bevelPanel6 = new Panel();
  Label label1 = new Label();
  TextField textRadio = new TextField();
  Label label2 = new Label();
  TextField textLongitud = new TextField();
  FlowLayout flowLayout3 = new FlowLayout();
  FlowLayout flowLayout4 = new FlowLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  Button btnNuevo = new Button();
  Button btnDesinflar = new Button();
  Button btnInflar = new Button();
  Button btnRespuesta = new Button();
  MiCanvas canvas;
  /**
   * MiCanvas.mover reaches hilo and the Inflar, Desinflar and Respuesta buttons through its parent
   * reference, so these fields must stay package-visible.
   */
  Hilo hilo;
  boolean bPausa=true;
  FlowLayout flowLayout1 = new FlowLayout();
  Panel bevelPanel8 = new Panel();
  Panel bevelPanel9 = new Panel();
  Scrollbar sbLongitud = new Scrollbar();
  BorderLayout borderLayout3 = new BorderLayout();
  Scrollbar sbRadio = new Scrollbar();
  BorderLayout borderLayout5 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  //Construir el applet
  public FluidoApplet15(){
  }
  //Inicializar el applet
  public void init(){
    try {
      jbInit();
    }catch (Exception e){
      e.printStackTrace();
    }
  }
  //Inicializar componentes
  public void jbInit() throws Exception{
    // If WIDTH or HEIGHT is missing or not an integer, parseInt throws and init only prints the
    // trace, so nothing after this point is built.
    int ancho=Integer.parseInt(getParameter("WIDTH"));
    int alto=Integer.parseInt(getParameter("HEIGHT"));

    this.setSize(new Dimension(ancho, alto));
    // The canvas keeps this applet as its parent so mover can switch buttons when a phase
    // finishes.
    canvas=new MiCanvas(this);
    hilo=new Hilo(this);

    bevelPanel1.setBackground(new Color(192, 192, 192));
    bevelPanel1.setLayout(borderLayout2);
    this.setLayout(borderLayout4);
    Accion accion=new Accion(this);
    btnNuevo.addActionListener(accion);
    btnDesinflar.addActionListener(accion);
    btnInflar.addActionListener(accion);
    btnRespuesta.addActionListener(accion);
    btnInflar.setLabel("Inflar");
    btnRespuesta.setLabel("Respuesta");
    btnNuevo.setLabel("Nuevo");
    btnDesinflar.setLabel("Desinflar");
    bevelPanel5.setBackground(Color.gray);
    bevelPanel9.setLayout(borderLayout5);
    bevelPanel8.setLayout(borderLayout3);
    // Starting both scrollbars at 30 matches the initial texts, since the adjustment handlers map
    // 30 to 10.0 cm length and 0.10 cm radius.
    sbLongitud.setValue(30);
    sbLongitud.setOrientation(Scrollbar.HORIZONTAL);
    Barra barra=new Barra(this);
    sbLongitud.addAdjustmentListener(barra);
    sbRadio.addAdjustmentListener(barra);
    sbRadio.setValue(30);
    sbRadio.setOrientation(Scrollbar.HORIZONTAL);
    bevelPanel6.setLayout(flowLayout4);
    bevelPanel4.setLayout(flowLayout3);
    bevelPanel5.setLayout(flowLayout1);
    label1.setText("Radio (cm)");
    ValidaDouble valDouble=new ValidaDouble();
    textRadio.addFocusListener(valDouble);
    textLongitud.addFocusListener(valDouble);
    textRadio.setText("0.1");
    textRadio.setColumns(3);
    label2.setText("Longitud (cm)");
    textLongitud.setText("10.0");
    textLongitud.setColumns(3);
    flowLayout3.setAlignment(FlowLayout.RIGHT);
    flowLayout3.setVgap(1);
    flowLayout4.setAlignment(FlowLayout.RIGHT);
    flowLayout4.setVgap(1);
    this.add(canvas, BorderLayout.CENTER);
    this.add(bevelPanel1, BorderLayout.SOUTH);
    bevelPanel1.add(bevelPanel5, BorderLayout.EAST);
    bevelPanel5.add(btnNuevo, null);
    bevelPanel5.add(btnInflar, null);
    bevelPanel5.add(btnDesinflar, null);
    bevelPanel5.add(btnRespuesta, null);
    bevelPanel1.add(bevelPanel8, BorderLayout.WEST);
    bevelPanel8.add(bevelPanel6,  BorderLayout.CENTER);
    bevelPanel6.add(label2, null);
    bevelPanel6.add(textLongitud, null);
    bevelPanel8.add(sbLongitud, BorderLayout.SOUTH);
    bevelPanel1.add(bevelPanel9, BorderLayout.CENTER);
    bevelPanel9.add(bevelPanel4,  BorderLayout.CENTER);
    bevelPanel4.add(label1, null);
    bevelPanel4.add(textRadio, null);
    bevelPanel9.add(sbRadio, BorderLayout.SOUTH);
    // Only Nuevo starts enabled, so every run begins with setNuevo reading the fields.
    btnInflar.setEnabled(false);
    btnDesinflar.setEnabled(false);
    btnRespuesta.setEnabled(false);
    hilo.start();
  }
  void btnNuevo_actionPerformed(ActionEvent e) {
    // Message 0 is the same one mover sends when a phase ends; Inflar is enabled and Respuesta
    // disabled for the new capillary.
    hilo.putMsg(0);
    btnInflar.setEnabled(true);
    // Sizes come from the text fields rather than the scrollbars, so typed values count too; both
    // are in cm and go to the canvas as radius, then length.
    double longitud=Double.valueOf(textLongitud.getText()).doubleValue();
    double radio=Double.valueOf(textRadio.getText()).doubleValue();
    canvas.setNuevo(radio, longitud);
    btnRespuesta.setEnabled(false);
  }
  void btnInflar_actionPerformed(ActionEvent e) {
    // Message 2 is sent before the canvas resets time, piston and radius and switches to
    // inflating.
    hilo.putMsg(2);
    canvas.inflar();
  }
  void btnDesinflar_actionPerformed(ActionEvent e) {
    // The canvas switches to deflating from the full bubble radius, with time back at zero, before
    // message 2 is sent.
    canvas.desinflar();
    hilo.putMsg(2);
  }
  void btnRespuesta_actionPerformed(ActionEvent e) {
    // The tension is drawn straight onto the canvas rather than through repaint.
    canvas.respuesta();
  }
  //Obtener información acerca del applet
  public String getAppletInfo(){
    return "(C) Autor Ejemplo. Universidad Ejemplo (Pais Ejemplo)";
  }
  void sbRadio_adjustmentValueChanged(AdjustmentEvent e){
    // 90 is the top value of a default scrollbar. So 0..90 maps to 0.05..0.20 cm; for example, 30
    // gives 0.10. The shown text is rounded to two decimals.
    double valor=(0.05+0.15*sbRadio.getValue()/90);
    textRadio.setText(String.valueOf((double)Math.round(valor*100)/100));
  }

  void sbLongitud_adjustmentValueChanged(AdjustmentEvent e){
    // Length uses the same 0..90 range, mapped to 5..20 cm and rounded to one decimal; 30 gives
    // 10.0 and 45 gives 12.5.
    double valor=(5+15.0*sbLongitud.getValue()/90);
    textLongitud.setText(String.valueOf((double)Math.round(valor*10)/10));
  }
}
