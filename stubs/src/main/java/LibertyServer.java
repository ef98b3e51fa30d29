// Stands in for the Liberty server.
import com.ibm.websphere.security.WebTrustAssociationException;
import com.ibm.wsspi.security.tai.TAIResult;
import com.ibm.wsspi.security.tai.TrustAssociationInterceptor;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;

public class LibertyServer {

	public static void main(String[] args) throws Exception {
		TrustAssociationInterceptor tai = (TrustAssociationInterceptor) Class.forName(args[0])
				.getDeclaredConstructor().newInstance();
		// Passes all JVM system properties to initialize, where Liberty passes only this
		// interceptor's configured properties.
		tai.initialize(System.getProperties());
		Server server = new Server(Integer.parseInt(args[1]));
		server.setHandler(new AbstractHandler() {
			@Override
			public void handle(String target, Request base, HttpServletRequest req, HttpServletResponse res)
					throws IOException, ServletException {
				try {
					res.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
					if (tai.isTargetInterceptor(req)) {
						TAIResult result = tai.negotiateValidateandEstablishTrust(req, res);
						res.setStatus(result.getStatus());
						if (result.getSubject() != null) {
							res.getWriter().print(result.getSubject());
						}
					}
					base.setHandled(true);
				} catch (WebTrustAssociationException e) {
					throw new ServletException(e);
				}
			}
		});
		server.start();
		server.join();
	}
}
