package fluido15;

import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ValidaDouble extends FocusAdapter{
  public void focusLost(FocusEvent e){
    // A field that is not a number takes the focus back, its text selected for the student.
    TextField texto=(TextField)e.getSource();
    try {
      // Empty text fails here; surrounding blanks, NaN and Infinity pass.
      Double.valueOf(texto.getText());
    }catch (NumberFormatException ex){
      texto.selectAll();
      texto.requestFocus();
    }
  }
}
