/*
 * Simulates and draws a bubble blown up by a bicycle pump and then emptied through a capillary,
 * with a random surface tension for the user to find. Each mover call advances time by dt in the
 * mode held in opcion (0 inflating, 1 deflating, any other value only advancing t), updates the
 * bubble radius and repaints; at the end of a phase it messages the applet's hilo and switches
 * buttons. paint recomputes the layout, update double-buffers, both draw through dispositivo, and
 * respuesta reveals the tension.
 */
package fluido15;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Random;

public class MiCanvas extends Canvas {
  FluidoApplet15 parent;
  int cAncho,cAlto;
  int wAncho, wAlto;
  int orgX,orgY;
  int orgXbomba,orgYbomba;
  double escala;
  double xEmbolo=0;
  final double radioBomba=1.0;
  final double lonBomba=20;
  double rBurbuja,rBurbujaMax;
  double tensionSup=0.02;
  final double viscosidad=17.2e-6;//viscosidad del aire
  double rCapilar=0.1;
  double lonCapilar=10;
  double t=0,dt=0.05;//tiempo y paso de tiempo dt
  int opcion=-1;
  Random rnd=new Random();
  Image imag;
  Graphics gBuffer;
  Dimension dim;

  public MiCanvas(FluidoApplet15 applet){
    parent=applet;
    setBackground(Color.white);
    // Tension is uniform in [0.015, 0.035) and stays hidden until respuesta shows it rounded to
    // three decimals.
    tensionSup=0.015+0.02*rnd.nextDouble();
    // A full 20 cm stroke of the 1 cm radius pump gives R cubed = 3*20*1*1/4 = 15 in mover, so the
    // full bubble radius is about 2.47 cm.
    rBurbujaMax=Math.pow(15.0,1./3.);
  }

  void origenEscalas(Graphics g){
    //Obtenemos las dimensiones del canvas
    wAncho=this.getSize().width;
    wAlto=this.getSize().height;
    //origen de coordenadas para el canvas
    cAlto=g.getFontMetrics().getHeight();//altura de un carácter
    cAncho=g.getFontMetrics().stringWidth("0");//ancho de un carácter
    orgX=3*wAncho/4;//origen para la dimensión fluido
    orgY=3*wAlto/4;//posición del centro de la burbuja
    orgXbomba=2*cAlto;
    orgYbomba=wAlto/8;
    // Pixels per cm, chosen so the 20 cm pump spans three quarters of the width; a 400 px wide
    // canvas gives 300/20 = 15.
    escala=(3*wAncho/4)/20.;
  }

  void inflar(){
    t=0;
    xEmbolo=0;
    rBurbuja=0;
    opcion=0;
  }

  void desinflar(){
    t=0;
    opcion=1;
    rBurbuja=rBurbujaMax;
  }

  /**
   * opcion and t are kept, so the previous mode keeps drawing, now with a zero bubble radius.
   */
  void setNuevo(double radio,double longitud){
    rCapilar=radio;
    lonCapilar=longitud;
    xEmbolo=0.0;
    rBurbuja=0.0;
    repaint();
  }

  void bombaBicicleta(Graphics g){
    int largoBomba=(int)(lonBomba*escala);
    int anchoBomba=(int)(2*radioBomba*escala);
    g.setColor(Color.black);
    g.drawRect(orgXbomba-cAlto,orgYbomba-anchoBomba/2,largoBomba+cAlto,anchoBomba);
    // The piston sits xEmbolo cm from the pump's left end, with its rod running from the canvas
    // edge and yellow air ahead of it.
    int x1=orgXbomba+(int)(xEmbolo*escala);
    g.fillRect(x1-cAncho/2,orgYbomba-anchoBomba/2,cAncho/2,anchoBomba);
    g.fillRect(0,orgYbomba-2,x1,4);
    g.setColor(Color.yellow);
    // The outlet runs right from the pump's end, then down four character heights, and infla hangs
    // the bubble from its lower end.
    g.fillRect(orgXbomba+largoBomba,orgYbomba-cAncho/4,cAlto,cAncho/2);
    g.fillRect(orgXbomba+largoBomba+cAlto,orgYbomba-cAncho/4,
               cAncho/2,cAncho/2+4*cAlto);
    g.fillRect(x1+1,orgYbomba-anchoBomba/2+1,
               orgXbomba+largoBomba-x1-2,anchoBomba-2);
    g.setColor(Color.black);
    g.drawLine(orgXbomba+largoBomba,orgYbomba-cAncho/4,
               orgXbomba+largoBomba+cAlto,orgYbomba-cAncho/4);
    g.drawLine(orgXbomba+largoBomba,orgYbomba+cAncho/4,
               orgXbomba+largoBomba+cAlto-cAncho/2,orgYbomba+cAncho/4);
    g.drawLine(orgXbomba+largoBomba+cAlto-cAncho/4,
               orgYbomba+cAncho/4,
               orgXbomba+largoBomba+cAlto-cAncho/4,
               orgYbomba+cAncho/4+4*cAlto);
    g.drawLine(orgXbomba+largoBomba+cAlto+cAncho/4,
               orgYbomba-cAncho/4,
               orgXbomba+largoBomba+cAlto+cAncho/4,
               orgYbomba+cAncho/4+4*cAlto);
    g.drawString("20 cm",orgXbomba+largoBomba/2-3*cAncho,
                 orgYbomba-anchoBomba/2-cAncho/2);
    g.drawString("d=2 cm",orgXbomba+largoBomba+cAncho/2,
                 orgYbomba-cAncho/2);
    int radio=(int)(rCapilar*escala);
    x1=orgX-(int)(lonCapilar*escala);
    g.drawLine(x1,orgY-radio,orgX,orgY-radio);
    g.drawLine(x1,orgY+radio,orgX,orgY+radio);
  }

  void infla(Graphics g){
    int radio=(int)(rBurbuja*escala);
    int largoBomba=(int)(lonBomba*escala);
    int anchoBomba=(int)(2*radioBomba*escala);
    g.setColor(Color.yellow);
    // The bubble's top touches the outlet end, so it grows downward.
    g.fillOval(orgXbomba+largoBomba+cAlto+cAncho/4-radio,
	             orgYbomba+cAncho/4+4*cAlto,2*radio,2*radio);
    g.setColor(Color.black);
    g.drawOval(orgXbomba+largoBomba+cAlto+cAncho/4-radio,
		           orgYbomba+cAncho/4+4*cAlto,2*radio,2*radio);
    String texto=String.valueOf((double)Math.round(rBurbuja*100)/100);
    g.drawString("radio (cm):"+texto,cAncho,orgYbomba+anchoBomba/2+3*cAlto);
  }

  void desinfla(Graphics g){
    int anchoBomba=(int)(2*radioBomba*escala);
    int radio=(int)(rBurbuja*escala);
    g.setColor(Color.yellow);
    // While deflating, the bubble's left edge sits on the capillary's right end at orgX, centred
    // on orgY.
    g.fillOval(orgX,orgY-radio,2*radio,2*radio);
    g.setColor(Color.black);
    g.drawOval(orgX,orgY-radio,2*radio,2*radio);
    radio=(int)(rCapilar*escala);
    int x1=orgX-(int)(lonCapilar*escala);
    if (rBurbuja>0){
      g.setColor(Color.yellow);
      g.fillRect(x1,orgY-radio,orgX-x1,2*radio);
    }
    g.setColor(Color.black);
    g.drawLine(x1,orgY-radio,orgX,orgY-radio);
    g.drawLine(x1,orgY+radio,orgX,orgY+radio);
    String texto=String.valueOf((double)Math.round(t*100)/100);
    g.drawString("tiempo(s): "+texto,cAncho,orgYbomba+anchoBomba/2+2*cAlto);
    texto=String.valueOf((double)Math.round(rBurbuja*100)/100);
    g.drawString("radio (cm):"+texto,cAncho,orgYbomba+anchoBomba/2+3*cAlto);
  }

  void mover(){
    double y;
    switch(opcion){
      case 0:
        // The piston moves 1 cm per time unit; pumped volume pi*r*r*x equals the sphere's
        // 4/3*pi*R^3, so R^3 = 3*x*r*r/4.
        xEmbolo=1.0*t;
        y=3*xEmbolo*radioBomba*radioBomba/4;
        rBurbuja=Math.pow(y,1./3.);
        // With dt 0.05 this fires once t passes 20, and the radius is then set exactly to
        // rBurbujaMax.
        if (xEmbolo>lonBomba) {//fuera del cilindro
          rBurbuja=rBurbujaMax;//radio de la burbuja cuando esta inflada
          parent.hilo.putMsg(0);
          parent.btnDesinflar.setEnabled(true);
          parent.btnInflar.setEnabled(false);
        }
        break;
      case 1:
        // R^4 falls linearly in time; lonCapilar/100 turns cm into m.
        y=rBurbujaMax*rBurbujaMax*rBurbujaMax*rBurbujaMax-
                      tensionSup*rCapilar*rCapilar*rCapilar*rCapilar*t/
                      (2*viscosidad*lonCapilar/100);
        // With tension 0.02, rCapilar 0.1 and lonCapilar 10, y reaches zero after
        // 36.99*2*17.2e-6*0.1/(0.02*1e-4), about 64 s or roughly 1270 steps.
        if (y<0){
          parent.hilo.putMsg(0);
          parent.btnDesinflar.setEnabled(false);
          parent.btnInflar.setEnabled(false);
          parent.btnRespuesta.setEnabled(true);
          rBurbuja=0;
        } else rBurbuja=Math.pow(y,1./4.);
    }
    t+=dt;
    repaint();
  }

  void dispositivo(Graphics g){
    bombaBicicleta(g);
    switch(opcion){
      case 0: infla(g);break;
      case 1:desinfla(g);
    }
  }

  public void paint(Graphics g){
    origenEscalas(g);
    dispositivo(g);
  }

  public void update(Graphics g){
    Dimension d=getSize();
    // dim is read only once gBuffer exists, so its initial null is never dereferenced; the buffer
    // is rebuilt whenever the size changes.
    if ((gBuffer == null) || (d.width != dim.width) || (d.height != dim.height)) {
      dim = d;
      imag = createImage(d.width, d.height);
      gBuffer = imag.getGraphics();
    }
    // The off-screen image is cleared and drawn, then copied onto the canvas in one drawImage,
    // using layout values from the latest paint.
    gBuffer.setColor(getBackground());
    gBuffer.fillRect(0,0,d.width,d.height);
    dispositivo(gBuffer);
    g.drawImage(imag,0,0,null);
  }

  void respuesta(){
    // The text is drawn through getGraphics, using wAncho and wAlto from the last origenEscalas;
    // any later paint or update draws the device over it.
    Graphics g=this.getGraphics();
    g.setColor(getBackground());
    g.fillRect(0,0,wAncho,wAlto);
    g.setColor(Color.black);
    Font oldFont=getFont();
    Font fuente=new Font("Times", Font.BOLD, 16);
    g.setFont(fuente);
    int alto=g.getFontMetrics().getHeight();
    String texto="La tensión superficial del líquido es ";
    int ancho=g.getFontMetrics().stringWidth(texto);
    g.drawString(texto,wAncho/2-ancho/2,wAlto/2+alto/4-alto);
    texto=String.valueOf((double)Math.round(tensionSup*1000)/1000)+" N/m";
    ancho=g.getFontMetrics().stringWidth(texto);
    g.drawString(texto,wAncho/2-ancho/2,wAlto/2+alto/4+alto);
    g.setFont(oldFont);
    g.dispose();//fin del uso de g
  }
}
