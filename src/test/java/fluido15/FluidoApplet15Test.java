/*
 * Drives the applet end to end on a real display: each test embeds it in a Frame with a stub host,
 * then acts through the event thread as a user would. Button clicks are ActionEvents dispatched
 * with invokeAndWait, and waits poll the applet's fields until a state appears, so timing checks
 * compare wall-clock milliseconds with simulated seconds. Order matters: Nuevo before Inflar,
 * Inflar until Desinflar is enabled, then Desinflar until Respuesta is enabled.
 */
package fluido15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Runs under a display (xvfb-run). The test is the host: a stub gives WIDTH and HEIGHT, a Frame shows the applet.
public class FluidoApplet15Test {
  Frame marco=new Frame();
  FluidoApplet15 applet=new FluidoApplet15();

  @Before
  public void arrancar() throws Exception{
    // The stub answers "600" for WIDTH and "400" for any other name, so HEIGHT reads 400, matching
    // the frame size set below.
    applet.setStub(new AppletStub(){
      public boolean isActive(){ return true; }
      public URL getDocumentBase(){ return null; }
      public URL getCodeBase(){ return null; }
      public String getParameter(String nombre){ return nombre.equals("WIDTH") ? "600" : "400"; }
      public AppletContext getAppletContext(){ return null; }
      public void appletResize(int ancho, int alto){}
    });
    marco.add(applet);
    applet.init();
    marco.setSize(600, 400);
    marco.setVisible(true);
    // Tests capture and focus the canvas, so they start only once it is on screen.
    esperar(() -> applet.canvas.isShowing(), 5000);
  }

  @After
  public void cerrar(){
    // Interrupting the sleeping animation thread makes its run loop return, so no thread outlives
    // the test.
    applet.hilo.interrupt();
    marco.dispose();
  }

  @Test
  public void initDejaSoloNuevoYElHiloEnPausa(){
    assertTrue(applet.btnNuevo.isEnabled());
    assertFalse(applet.btnInflar.isEnabled());
    assertFalse(applet.btnDesinflar.isEnabled());
    assertFalse(applet.btnRespuesta.isEnabled());
    assertTrue(applet.hilo.isAlive());
    assertTrue(applet.bPausa);
  }

  @Test
  public void nuevoPasaRadioYLongitudAlCanvas() throws Exception{
    nuevo("0.2", "5.0");
    assertEquals(0.2, applet.canvas.rCapilar, 0);
    assertEquals(5.0, applet.canvas.lonCapilar, 0);
    assertTrue(applet.btnInflar.isEnabled());
  }

  @Test
  public void inflarLlenaLaBurbujaEnVeinteSegundos() throws Exception{
    nuevo("0.2", "5.0");
    long inicio=System.currentTimeMillis();
    pulsar(applet.btnInflar);
    esperar(() -> applet.btnDesinflar.isEnabled(), 30000);
    // Twenty simulated seconds at 50 ms of real time per 0.05 s step take about 20000 ms; 19000
    // leaves a second of slack.
    assertTrue(System.currentTimeMillis()-inicio >= 19000);
    assertEquals(applet.canvas.rBurbujaMax, applet.canvas.rBurbuja, 0);
    assertFalse(applet.btnInflar.isEnabled());
    assertTrue(applet.bPausa);
  }

  @Test
  public void desinflarVaciaLaBurbujaAlTiempoDeLaLey() throws Exception{
    double tiempo=vaciar();
    MiCanvas c=applet.canvas;
    // The expected emptying time comes from the fourth power of the bubble's maximum radius, the
    // capillary length 5.0, the capillary radius 0.2 and the canvas's surface tension.
    double ley=Math.pow(c.rBurbujaMax, 4)*(3.44e-05*5.0/100)/(c.tensionSup*Math.pow(0.2, 4));
    // The simulated clock may overshoot the law by up to two steps.
    assertEquals(ley, c.t, 2*c.dt);
    // At 1000 real ms per simulated second, 900 allows for timer slack.
    assertTrue(tiempo >= ley*900);
    assertEquals(0, c.rBurbuja, 0);
    assertFalse(applet.btnDesinflar.isEnabled());
    assertTrue(applet.bPausa);
  }

  @Test
  public void respuestaMuestraLaTensionEnElCentro() throws Exception{
    vaciar();
    pulsar(applet.btnRespuesta);
    Thread.sleep(500);
    Point p=applet.canvas.getLocationOnScreen();
    int ancho=applet.canvas.getWidth(), alto=applet.canvas.getHeight();
    BufferedImage pantalla=new Robot().createScreenCapture(new Rectangle(p.x, p.y, ancho, alto));
    // The pump, drawn in the top quarter, is cleared; the text stands in the middle band.
    assertEquals(0, oscuros(pantalla, 0, alto/4));
    // More than 50 dark pixels in the middle third show that text was drawn.
    assertTrue(oscuros(pantalla, alto/3, 2*alto/3) > 50);
  }

  @Test
  public void cadaBarraCambiaSuCampo() throws Exception{
    // Each bar must change only its own field, which depends on Barra routing by event source.
    mover(applet.sbRadio, 60);
    assertEquals("0.15", applet.textRadio.getText());
    assertEquals("10.0", applet.textLongitud.getText());
    mover(applet.sbLongitud, 60);
    assertEquals("15.0", applet.textLongitud.getText());
    assertEquals("0.15", applet.textRadio.getText());
  }

  @Test
  public void unCampoQueNoEsNumeroRecuperaElFoco() throws Exception{
    enfocar(applet.textRadio);
    // Text that is not a number makes ValidaDouble take the focus back when the field loses it.
    applet.textRadio.setText("");
    applet.textLongitud.requestFocus();
    Thread.sleep(500);
    assertTrue(applet.textRadio.isFocusOwner());
    applet.textRadio.setText("0.12");
    enfocar(applet.textLongitud);
    Thread.sleep(500);
    assertTrue(applet.textLongitud.isFocusOwner());
  }

  void enfocar(TextField campo) throws Exception{
    campo.requestFocus();
    esperar(() -> campo.isFocusOwner(), 5000);
  }

  void mover(Scrollbar barra, int valor) throws Exception{
    EventQueue.invokeAndWait(() -> {
      // setValue alone fires no AdjustmentEvent, so the event a drag would send is dispatched by
      // hand.
      barra.setValue(valor);
      barra.dispatchEvent(new AdjustmentEvent(barra, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
                                              AdjustmentEvent.TRACK, valor));
    });
  }

  void nuevo(String radio, String longitud) throws Exception{
    applet.textRadio.setText(radio);
    applet.textLongitud.setText(longitud);
    pulsar(applet.btnNuevo);
  }

  // Nuevo with a wide, short capillary, Inflar, then Desinflar; returns the ms the emptying took.
  long vaciar() throws Exception{
    nuevo("0.2", "5.0");
    pulsar(applet.btnInflar);
    esperar(() -> applet.btnDesinflar.isEnabled(), 30000);
    long inicio=System.currentTimeMillis();
    pulsar(applet.btnDesinflar);
    esperar(() -> applet.btnRespuesta.isEnabled(), 10000);
    return System.currentTimeMillis()-inicio;
  }

  // A click as the user makes it: only on an enabled button, on the event thread.
  void pulsar(Button boton) throws Exception{
    assertTrue(boton.isEnabled());
    // invokeAndWait returns only after the listeners have run.
    EventQueue.invokeAndWait(() -> boton.dispatchEvent(
      new ActionEvent(boton, ActionEvent.ACTION_PERFORMED, boton.getLabel())));
  }

  static void esperar(BooleanSupplier condicion, long ms) throws InterruptedException{
    long fin=System.currentTimeMillis()+ms;
    while (!condicion.getAsBoolean()){
      // Fails the test once the deadline passes.
      assertTrue(System.currentTimeMillis() < fin);
      Thread.sleep(20);
    }
    // The animation thread may still be finishing the step that met the condition.
    Thread.sleep(200);
  }

  static int oscuros(BufferedImage imagen, int desde, int hasta){
    int n=0;
    for (int y=desde; y<hasta; y++)
      for (int x=0; x<imagen.getWidth(); x++)
        if (new Color(imagen.getRGB(x, y)).getRed() < 128) n++;
    return n;
  }
}
