/*
 * Fetches the servlet page from a local server and asserts that five messages appear in order,
 * each as "<br>" plus text plus CRLF.
 */
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;

/** Runs against the WildFly that the build started, with the war deployed.
 * */
public class JTAServletIT {

	@Test
	public void getSavesModifiesRollsBackAndReadsTwice() throws Exception {
		String page;
		try (InputStream in = new URL("http://localhost:8080/jtaservlet/JTAServlet").openStream();
				Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			// The \A delimiter makes the whole response one token.
			page = s.next();
		}
		String[] lines = { "Created instance a with name set to:hoila", "Modified instance setting name to:modified",
				"Flushing and rollbacking:modified", "Retrieved a in new session. a.name is:hoila",
				"Retrieved a in new session. a.name is:hoila" };
		int at = 0;
		for (String line : lines) {
			at = page.indexOf("<br>" + line + "\r\n", at);
			assertTrue("missing in order: " + line + "\n" + page, at >= 0);
			// Stepping past the match forces the repeated last line to be found a second, later
			// time.
			at++;
		}
	}
}
