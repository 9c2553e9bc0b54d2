/*
 * Stand-in for a handle server, for the tests and the README example; no registry serves a
 * handle server. It loads handles and their values from a JSON file ({"handle": [values]}, each
 * value in the handle client's own JSON form) and answers resolution requests on 127.0.0.1 over
 * the handle protocol on TCP, with the stored values or HANDLE_NOT_FOUND. On start it writes the
 * siteinfo.json that describes it into the server folder, and the same site as the handle
 * client's resolver_site into <server folder>/client, which net.handle.configDir names.
 */
package handlestub;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.reflect.TypeToken;

import net.handle.apps.simple.SiteInfoConverter;
import net.handle.hdllib.AbstractMessage;
import net.handle.hdllib.AbstractResponse;
import net.handle.hdllib.Attribute;
import net.handle.hdllib.Common;
import net.handle.hdllib.Encoder;
import net.handle.hdllib.ErrorResponse;
import net.handle.hdllib.GsonUtility;
import net.handle.hdllib.HandleValue;
import net.handle.hdllib.Interface;
import net.handle.hdllib.MessageEnvelope;
import net.handle.hdllib.ResolutionRequest;
import net.handle.hdllib.ResolutionResponse;
import net.handle.hdllib.ServerInfo;
import net.handle.hdllib.SiteInfo;
import net.handle.hdllib.Util;

public class HandleServerStub {
	private final Map<String, HandleValue[]> handles = new TreeMap<String, HandleValue[]>(String.CASE_INSENSITIVE_ORDER);
	private final ServerSocket serverSocket;

	/** port 0 takes a free port. */
	public HandleServerStub(File serverDir, File handlesFile, int port) throws IOException {
		try (Reader reader = Files.newBufferedReader(handlesFile.toPath(), StandardCharsets.UTF_8)) {
			Map<String, HandleValue[]> loaded = GsonUtility.getGson().fromJson(reader,
					new TypeToken<Map<String, HandleValue[]>>() {}.getType());
			handles.putAll(loaded);
		}
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		String siteJson = SiteInfoConverter.convertToJson(siteInfo(serverSocket.getLocalPort()));
		File clientDir = new File(serverDir, "client");
		clientDir.mkdirs();
		Files.write(new File(serverDir, "siteinfo.json").toPath(), siteJson.getBytes(StandardCharsets.UTF_8));
		Files.write(new File(clientDir, "resolver_site").toPath(), siteJson.getBytes(StandardCharsets.UTF_8));
		Files.write(new File(clientDir, "config.dct").toPath(),
				"{ \"auto_update_root_info\" = \"no\" }\n".getBytes(StandardCharsets.UTF_8));
		System.setProperty("net.handle.configDir", clientDir.getAbsolutePath());
		Thread acceptor = new Thread(this::acceptLoop, "handle-server-stub");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	private static SiteInfo siteInfo(int port) throws IOException {
		ServerInfo server = new ServerInfo();
		server.serverId = 1;
		server.ipAddress = new byte[16];
		System.arraycopy(InetAddress.getByName("127.0.0.1").getAddress(), 0, server.ipAddress, 12, 4);
		// Gives the server an empty public key, unlike a real handle server, whose site record
		// carries its public key so clients can check signed responses.
		server.publicKey = new byte[0];
		server.interfaces = new Interface[] {new Interface(Interface.ST_QUERY, Interface.SP_HDL_TCP, port)};
		SiteInfo site = new SiteInfo();
		site.dataFormatVersion = Common.SITE_RECORD_FORMAT_VERSION;
		site.serialNumber = 1;
		site.majorProtocolVersion = Common.MAJOR_VERSION;
		site.minorProtocolVersion = Common.MINOR_VERSION;
		site.isPrimary = true;
		site.hashOption = SiteInfo.HASH_TYPE_BY_ALL;
		site.hashFilter = new byte[0];
		site.attributes = new Attribute[0];
		site.servers = new ServerInfo[] {server};
		return site;
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try (Socket socket = serverSocket.accept()) {
				serve(socket);
			} catch (Exception e) {
				if (!serverSocket.isClosed()) e.printStackTrace();
			}
		}
	}

	/** Answers each request on the connection until the client closes it. */
	private void serve(Socket socket) throws Exception {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		OutputStream out = socket.getOutputStream();
		byte[] envelopeBytes = new byte[Common.MESSAGE_ENVELOPE_SIZE];
		while (in.read(envelopeBytes, 0, 1) == 1) {
			in.readFully(envelopeBytes, 1, envelopeBytes.length - 1);
			MessageEnvelope envelope = new MessageEnvelope();
			Encoder.decodeEnvelope(envelopeBytes, envelope);
			byte[] messageBytes = new byte[envelope.messageLength];
			in.readFully(messageBytes);
			byte[] response = answer(Encoder.decodeMessage(messageBytes, 0, envelope)).getEncodedMessage();
			envelope.messageLength = response.length;
			envelope.messageId = 0;
			envelope.truncated = false;
			envelope.encrypted = false;
			Encoder.encodeEnvelope(envelope, envelopeBytes);
			out.write(envelopeBytes);
			out.write(response);
			out.flush();
		}
	}

	private AbstractResponse answer(AbstractMessage message) throws Exception {
		// Only resolution is answered. A real handle server also creates, deletes and changes
		// handles, and here those requests all get RC_OPERATION_NOT_SUPPORTED.
		if (!(message instanceof ResolutionRequest)) {
			return new ErrorResponse(message.opCode, AbstractMessage.RC_OPERATION_NOT_SUPPORTED, null);
		}
		ResolutionRequest request = (ResolutionRequest) message;
		HandleValue[] values = handles.get(Util.decodeString(request.handle));
		if (values == null) {
			return new ErrorResponse(request, AbstractMessage.RC_HANDLE_NOT_FOUND, null);
		}
		return new ResolutionResponse(request, request.handle,
				Util.filterValues(values, request.requestedIndexes, request.requestedTypes));
	}

	/** Arguments: server folder, handles file, port (2641 by default, 0 for a free one). */
	public static void main(String[] args) throws Exception {
		int port = args.length > 2 ? Integer.parseInt(args[2]) : 2641;
		HandleServerStub stub = new HandleServerStub(new File(args[0]), new File(args[1]), port);
		System.out.println("Handle server stand-in on 127.0.0.1:" + stub.getPort() + ", client configuration in "
				+ System.getProperty("net.handle.configDir"));
		Thread.currentThread().join();
	}
}
