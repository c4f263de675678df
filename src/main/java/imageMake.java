/*
 * Wraps an AWT image created from a URL and hands it back unchanged.
 */
import java.awt.Image;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.net.URL;

class imageMake {
	
	Image img;
	
	public imageMake(URL url) throws FileNotFoundException{
					
	img = Toolkit.getDefaultToolkit().createImage(url);

	}
	
	public Image returnImage(){
		return img;

	}
	
	
}
