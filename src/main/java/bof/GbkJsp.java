/*
 * Serves files packaged in the web application as GBK plain text. It sends either the single file
 * named by the name parameter, or several scripts from the comma-separated names parameter joined
 * in request order. Each path must pass isPublicResource before it is opened, and scripts are
 * minified with JSMin when init turned DO-JSMIN on. Output is buffered in memory and copied to the
 * response only after every file has been read, so a failure on any file yields a 404 with the
 * error text and no partial content.
 */
package bof;

import bof.util.StringUtil;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class GbkJsp extends HttpServlet{
	private static final    long                serialVersionUID    	= 11002L;
	private static final    Logger              log                 =Logger.getLogger(GbkJsp.class);
	/**
	 * Set once in init; false unless DO-JSMIN is "true" in any letter case, including when the
	 * parameter is absent.
	 */
	private boolean doJsmin;
	String warVersion = null;
    Date date = new Date();
	@Override
    protected void doGet(HttpServletRequest request, HttpServletResponse resp) throws ServletException,
                                                                            IOException {
	    java.io.ByteArrayOutputStream bo=null;
		String fileName=null;
 
		ServletOutputStream out = resp.getOutputStream();

		try {

			fileName = request.getParameter("name");
			
			bo= new java.io.ByteArrayOutputStream();
			resp.setContentType("text/plain; charset=GBK");

			if(fileName != null)
			{
				fileName=this.writeFileContent(request, fileName, bo);
			}
			else
			{
				String names = request.getParameter("names");
				String[] scriptNames = StringUtil.split(names, ",");
				for(String script:scriptNames)
				{
					// Dotted script names map to paths, e.g. "app.main" becomes
					// "vision/js/app/main.js".
					script="vision/js/"+script.replace('.', '/')+".js";
					fileName=this.writeFileContent(request, script, bo);
					// The marker follows every script, the last one included, and separates the
					// scripts in the combined output.
					bo.write("!@#$%^&*()".getBytes());
				}
			}
			// Closing a ByteArrayOutputStream has no effect, so writeTo still copies the whole
			// buffer.
			bo.close();
			bo.writeTo(out);
			out.flush();
		}
		catch(Exception e) {
			log.info("HTTP Status 404 . filename not found: " + e.getMessage());
			resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
			out.write(("HTTP Status 404 . filename not found: " + e.getMessage()).getBytes());
		}
	}

    private String writeFileContent(HttpServletRequest request,String fileName,java.io.ByteArrayOutputStream bo) throws Exception
    {
		// getResourceAsStream expects a path beginning with "/", so a relative name is made
		// absolute.
		if(!fileName.startsWith("/") && !fileName.startsWith("\\"))
			fileName = "/" + fileName;
		if(!isPublicResource(fileName)){
			throw new java.io.FileNotFoundException(fileName);
		}
		java.io.InputStream   	is = request.getSession().getServletContext().getResourceAsStream(fileName);
		if(is==null){
			throw new java.io.FileNotFoundException(fileName);
		}
		java.io.BufferedInputStream	in = new java.io.BufferedInputStream(is);
		try {
			boolean isJs=fileName.endsWith(".js");
			
			if(this.doJsmin && isJs)
			{
				new org.inconspicuous.jsmin.JSMin(in, bo).jsmin();
			}
			else{
				int		readed=0;
				byte[] tmpBytes= new byte[1024];
				while((readed=in.read(tmpBytes))!=-1)
					bo.write(tmpBytes,0,readed);
			}
			bo.flush();
		} finally {
			in.close();
		}
		return fileName;
    }

    /**
     * Resolves "." and ".." segments, with either kind of slash, before checking the first
     * segment. For example, "/js/../WEB-INF/web.xml" reduces to WEB-INF and is refused, and
     * "/../x" climbs above the root and is refused.
     */
    private static boolean isPublicResource(String path)
    {
		java.util.LinkedList<String> segments = new java.util.LinkedList<String>();
		for(String seg : path.replace('\\', '/').split("/"))
		{
			if(seg.length() == 0 || seg.equals("."))
				continue;
			if(seg.equals(".."))
			{
				if(segments.isEmpty())
					return false;
				segments.removeLast();
			}
			else
				segments.add(seg);
		}
		if(segments.isEmpty())
			return true;
		String first = segments.getFirst().trim();
		return !first.equalsIgnoreCase("WEB-INF") && !first.equalsIgnoreCase("META-INF");
    }
    
	@Override
    protected void doPost(HttpServletRequest request, HttpServletResponse resp) throws ServletException,
                                                                               IOException {
		doGet(request,resp);
	}
	@Override
	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
		this.doJsmin=Boolean.valueOf(config.getInitParameter("DO-JSMIN"));
	}
}
