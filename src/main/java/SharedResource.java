/**
 * A resource slot of the release paths: DefaultServer.tileResource, GlobalState.menuResource and
 * Settings.sharedResource are only ever dropped (set to null); no code makes one.
 */
public class SharedResource {
}
