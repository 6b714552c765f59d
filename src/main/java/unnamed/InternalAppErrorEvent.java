package unnamed;

/**
 * Diesest event typ repraesentiert ein fehler, das innerhalb der app
 * entstanden ist
 *
 */
public class InternalAppErrorEvent extends AppError {
	
	private Logger logger = Logger.getLogger("net.sysarel.feedreader.event.InternalAppErrorEvent");	
	
	//message keys für unterschiedliche fehlertypen
	private static final String[] errorKeys = {
		"unknown.error",
		"threading.error",
		"parsing.error",
		"illegal.state.msg",
		"rms.generic.error",
		"rms.state.error",
		"send.sms.error",
		"send.mail.error",
		"unsupported.feed"
	};			
	
	public InternalAppErrorEvent(int errorCode) {
		super();
		// Out-of-range codes fall back to 0, so getMessageKey never indexes outside the table.
		if (errorCode < 0 || errorCode > errorKeys.length - 1) {
			errorCode = 0;
		}
		this.errorCode = errorCode;
	}
	
	public String getMessageKey() {
		return errorKeys[errorCode];
	}
}
