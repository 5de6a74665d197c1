/*
 * Writes an HTML page that traces one A entity through four Hibernate sessions, obtained from a
 * SessionFactory looked up in JNDI. The entity is saved and committed, then reloaded, renamed,
 * flushed and rolled back. It is then read in two more fresh sessions. The page and the console
 * show the name at each step, so one can see whether the rolled-back change is visible later.
 */
import hello.A;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

/** Servlet Implementation class JTAServlet;
 * */
public class JTAServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	
	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");

		PrintWriter out = response.getWriter();
		out.println("<html>");
		out.println("<head>");
		out.println("<title>Test 2LCache, commit and rollbacks!</title>");
		out.println("</head>");
		out.println("<body>");
		out.println("<h1>Test 2LCache, commit and rollbacks!</h1>");
		
		try{
			Context jndicontext = new InitialContext(); 
			// If this JNDI name is not bound, lookup throws NamingException, and the handler below
			// prints its message into the page.
			SessionFactory sf = (SessionFactory) jndicontext.lookup("java:/hibernate/MySessionFactory");
			System.out.println("Sessionfactory object: " + sf);
			Session session = sf.openSession();
			session.beginTransaction(); //For JTA
			
			A a = new A();
			a.name = "hoila";
			session.save(a);
			session.flush();
			// The flush runs the insert, so the generated key exists here; it is kept and reused
			// by every later get.
			Serializable id = session.getIdentifier(a);
			session.getTransaction().commit();//For JTA
			out.println("<br>Created instance a with name set to:"+ a.name);
			session.close();
			
			session = sf.openSession();
			session.beginTransaction();
			a = session.get(A.class, id);
			System.out.println(a.name);
			a.name = "modified";
			session.saveOrUpdate(a);
			out.println("<br>Modified instance setting name to:"+ a.name);
			session.flush();
			// The flush has already sent the update inside the transaction; the rollback undoes it
			// in the database, but the in-memory object still holds "modified", which the next
			// line prints.
			session.getTransaction().rollback(); // For JTA
			out.println("<br>Flushing and rollbacking:" + a.name);
			session.close();
			
			// These two sessions begin no transaction and only read, so each shows what a fresh
			// load returns after the rollback.
			session = sf.openSession();
			a = session.get(A.class, id);
			out.println("<br>Retrieved a in new session. a.name is:" + a.name);
			session.close();
			
			session = sf.openSession();
			a = session.get(A.class, id);
			out.println("<br>Retrieved a in new session. a.name is:" + a.name);
			session.close();
			
		}catch(NamingException e){
			// Only naming failures are caught; any other exception leaves doGet.
			out.println(e.getMessage());
			e.printStackTrace();
		}
		
	}

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
	}

}
