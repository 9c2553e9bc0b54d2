/*
 * Walks through the utility library from the command line. It sets the server folder and loads
 * both configurations, then finds the local IP and shows the local site's address before and after
 * it is rewritten to that IP. Last, it strips CDI keywords from the handle in args[0], resolves it
 * and prints each value as index, type and data. PublicUtil.path is set first because ConfigUtil
 * builds its cdi folder from it.
 */
import net.handle.hdllib.HandleValue;
import net.handle.hdllib.SiteInfo;

import cn.cyvivia.handle.util.CDIKeyWordHandleSplit;
import cn.cyvivia.handle.util.ConfigUtil;
import cn.cyvivia.handle.util.InstallConfig;
import cn.cyvivia.handle.util.PublicUtil;

/**
 * README example: a caller of the library. Arguments: a handle, which may carry CDI keywords,
 * and the server folder ("server" by default).
 */
public class HandleExample {
	public static void main(String[] args) throws Exception {
		PublicUtil.path = args.length > 1 ? args[1] : "server";
		new ConfigUtil().getConfig();
		new InstallConfig().getConfig();
		PublicUtil.getIp();
		System.out.println("Local IP: " + PublicUtil.localIP);
		SiteInfo site = PublicUtil.getLocalSite();
		if (site != null) {
			System.out.println("Site address: " + PublicUtil.getIPFromLocalSiteInfo(site));
			SiteInfo[] localSites = PublicUtil.setLocalIpToSiteInfo(new SiteInfo[] {site});
			System.out.println("Site address set to the local IP: " + PublicUtil.getIPFromLocalSiteInfo(localSites[0]));
		}
		// args[0] is required, and without it this line throws ArrayIndexOutOfBoundsException;
		// only the stripped handle is resolved, while the group id is read from the original
		// string.
		String handle = CDIKeyWordHandleSplit.getRealHandle(args[0]);
		System.out.println("Handle: " + handle + ", group id: " + CDIKeyWordHandleSplit.getGroupIdFromHandle(args[0]));
		HandleValue[] values = PublicUtil.getHandleValues(handle);
		// An unknown handle gives null rather than an empty array, as the tests expect.
		if (values == null) {
			System.out.println(handle + " not found");
			return;
		}
		for (HandleValue value : values) {
			System.out.println(value.getIndex() + " " + value.getTypeAsString() + " " + value.getDataAsString());
		}
	}
}
