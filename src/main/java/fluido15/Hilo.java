package fluido15;

class Hilo extends Thread{
  FluidoApplet15 applet;
  public Hilo(FluidoApplet15 applet_){
    applet=applet_;
  }
  public void run(){
    // Every 50 ms of real time, one step of dt=0.05 s of simulated time while not paused.
    while (true){
      try {
        sleep(50);
      }catch (InterruptedException e){
        // The only way out of the loop: an interrupt ends the thread.
        return;
      }
      if (!applet.bPausa) applet.canvas.mover();
    }
  }
  // 0 pauses the animation, 2 sets it going.
  void putMsg(int msg){
    applet.bPausa=(msg==0);
  }
}
