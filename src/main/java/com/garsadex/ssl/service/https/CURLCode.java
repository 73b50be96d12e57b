/*
 * Turns integer result codes into enum constants and then into user-facing text in Chinese or
 * English. The constants form a block of codes 0–93 declared so that each one's position equals
 * its code, plus further codes at -1, 1001–1003 and 2000–2010. A number travels through
 * valueOf(int) to a constant, then through getCodeDesc, which asks isNeedDisableDesc whether that
 * constant gets its own text or a generic "unknown error" line carrying the number. All texts live
 * in static fields of ErrorDesc. Those fields are filled once, on first use, by CnValues or
 * EnValues, chosen by the default locale at that moment.
 */
package com.garsadex.ssl.service.https;

import java.util.Locale;

/**
 * Each constant stores its numeric code in mValue. From CURLE_OK through CURL_LAST the ordinal
 * equals that code, and valueOf(int) depends on this to index values() directly.
 */
public enum CURLCode {
	/**
	 * This block must stay gap-free and in numeric order. If a constant is inserted anywhere
	 * between here and CURL_LAST, every later ordinal shifts by one, and valueOf(28) would no
	 * longer return CURLE_OPERATION_TIMEDOUT.
	 */
	CURLE_OK                     ( 0),
	CURLE_UNSUPPORTED_PROTOCOL   ( 1),
	CURLE_FAILED_INIT            ( 2),
	CURLE_URL_MALFORMAT          ( 3),
	CURLE_NOT_BUILT_IN           ( 4),
	CURLE_COULDNT_RESOLVE_PROXY  ( 5),
	CURLE_COULDNT_RESOLVE_HOST   ( 6),
	CURLE_COULDNT_CONNECT        ( 7),
	CURLE_WEIRD_SERVER_REPLY     ( 8),
	CURLE_REMOTE_ACCESS_DENIED   ( 9),
	CURLE_FTP_ACCEPT_FAILED      (10),
	CURLE_FTP_WEIRD_PASS_REPLY   (11),
	CURLE_FTP_ACCEPT_TIMEOUT     (12),
	CURLE_FTP_WEIRD_PASV_REPLY   (13),
	CURLE_FTP_WEIRD_227_FORMAT   (14),
	CURLE_FTP_CANT_GET_HOST      (15),
	CURLE_HTTP2                  (16),
	CURLE_FTP_COULDNT_SET_TYPE   (17),
	CURLE_PARTIAL_FILE           (18),
	CURLE_FTP_COULDNT_RETR_FILE  (19),
	/**
	 * The OBSOLETE constants hold their slots so that later codes keep ordinal equal to code. They
	 * have no case in getCodeDesc's switch and are not listed in isNeedDisableDesc, so they are
	 * described by the generic format.
	 */
	CURLE_OBSOLETE20             (20),
	CURLE_QUOTE_ERROR            (21),
	CURLE_HTTP_RETURNED_ERROR    (22),
	CURLE_WRITE_ERROR            (23),
	CURLE_OBSOLETE24             (24),
	CURLE_UPLOAD_FAILED          (25),
	CURLE_READ_ERROR             (26),
	CURLE_OUT_OF_MEMORY          (27),
	CURLE_OPERATION_TIMEDOUT     (28),
	CURLE_OBSOLETE29             (29),
	CURLE_FTP_PORT_FAILED        (30),
	CURLE_FTP_COULDNT_USE_REST   (31),
	CURLE_OBSOLETE32             (32),
	CURLE_RANGE_ERROR            (33),
	CURLE_HTTP_POST_ERROR        (34),
	CURLE_SSL_CONNECT_ERROR      (35),
	CURLE_BAD_DOWNLOAD_RESUME    (36),
	CURLE_FILE_COULDNT_READ_FILE (37),
	CURLE_LDAP_CANNOT_BIND       (38),
	CURLE_LDAP_SEARCH_FAILED     (39),
	CURLE_OBSOLETE40             (40),
	CURLE_FUNCTION_NOT_FOUND     (41),
	CURLE_ABORTED_BY_CALLBACK    (42),
	CURLE_BAD_FUNCTION_ARGUMENT  (43),
	CURLE_OBSOLETE44             (44),
	CURLE_INTERFACE_FAILED       (45),
	CURLE_OBSOLETE46             (46),
	CURLE_TOO_MANY_REDIRECTS     (47),
	CURLE_UNKNOWN_OPTION         (48),
	CURLE_TELNET_OPTION_SYNTAX   (49),
	CURLE_OBSOLETE50             (50),
	CURLE_PEER_FAILED_VERIFICATION (51),
	CURLE_GOT_NOTHING            (52),
	CURLE_SSL_ENGINE_NOTFOUND    (53),
	CURLE_SSL_ENGINE_SETFAILED   (54),
	CURLE_SEND_ERROR             (55),
	CURLE_RECV_ERROR             (56),
	CURLE_OBSOLETE57             (57),
	CURLE_SSL_CERTPROBLEM        (58),
	CURLE_SSL_CIPHER             (59),
	CURLE_SSL_CACERT             (60),
	CURLE_BAD_CONTENT_ENCODING   (61),
	CURLE_LDAP_INVALID_URL       (62),
	CURLE_FILESIZE_EXCEEDED      (63),
	CURLE_USE_SSL_FAILED         (64),
	CURLE_SEND_FAIL_REWIND       (65),
	CURLE_SSL_ENGINE_INITFAILED  (66),
	CURLE_LOGIN_DENIED           (67),
	CURLE_TFTP_NOTFOUND          (68),
	CURLE_TFTP_PERM              (69),
	CURLE_REMOTE_DISK_FULL       (70),
	CURLE_TFTP_ILLEGAL           (71),
	CURLE_TFTP_UNKNOWNID         (72),
	CURLE_REMOTE_FILE_EXISTS     (73),
	CURLE_TFTP_NOSUCHUSER        (74),
	CURLE_CONV_FAILED            (75),
	CURLE_CONV_REQD              (76),
	CURLE_SSL_CACERT_BADFILE     (77),
	CURLE_REMOTE_FILE_NOT_FOUND  (78),
	CURLE_SSH                    (79),
	CURLE_SSL_SHUTDOWN_FAILED    (80),
	CURLE_AGAIN                  (81),
	CURLE_SSL_CRL_BADFILE        (82),
	CURLE_SSL_ISSUER_ERROR       (83),
	CURLE_FTP_PRET_FAILED        (84),
	CURLE_RTSP_CSEQ_ERROR        (85),
	CURLE_RTSP_SESSION_ERROR     (86),
	CURLE_FTP_BAD_FILE_LIST      (87),
	CURLE_CHUNK_FAILED           (88),
	CURLE_NO_CONNECTION_AVAILABLE(89),
	CURLE_SSL_PINNEDPUBKEYNOTMATCH (90),
	CURLE_SSL_INVALIDCERTSTATUS  (91),
	CURLE_HTTP2_STREAM           (92),
	/**
	 * The ordinal of CURL_LAST, 93, is the upper bound of the array lookup in valueOf. A new code
	 * in this block has to go before it, with a value equal to its position, and CURL_LAST's own
	 * number then moved up to keep the two in step.
	 */
	CURL_LAST                    (93),
	
	/**
	 * From here on, ordinals (94 upward) no longer match the numbers: CURLE_NONE has ordinal 94
	 * but code -1, and CURLE_URL_EMPTY has ordinal 95 but code 1001. valueOf can reach these
	 * constants only through its explicit switch, so each new one needs a case there too.
	 */
	CURLE_NONE(-1),
	CURLE_URL_EMPTY(1001),
	CURLE_INVALID_HTTP_TYPE(1002),
	CURLE_CONNECTION_FAIL(1003),
	
	/**
	 * Every constant in this 2000–2010 block is listed in isNeedDisableDesc, so getCodeDesc
	 * returns its own text instead of the generic line.
	 */
	CURLE_MDM_REGISTER_OK(2000),
	CURLE_MDM_REG_NEED_POLICY(2001),
	CURLE_MDM_CHECK_LICENSE_FAIL(2002),
	/**Pull global policy*/
	CURLE_MDM_REG_PULL_POLICY_FAIL(2003),
	CURLE_MDM_REG_CHECK_DATA_ERROR(2004),
	CURLE_MDM_CFG_GET_MOBILEID_FAIL(2005),
	CURLE_MDM_CFG_UQID_NULL(2006),
	CURLE_MDM_CFG_PARSE_CONFIG_FAIL(2007),
	CURLE_MDM_GET_TOKEN_FAIL(2008),
	CURLE_MDM_GET_CHECKIN_URL_FAIL(2009),
	CURLE_MDM_UQIQ_NOT_EQUALS(2010);
	
	/**
	 * Assigned only by the constructor. It is what intValue returns and the number printed in the
	 * generic description.
	 */
	private int mValue;
	
	/**
	 * Returns the stored code, not the ordinal. For constants after CURL_LAST the two differ:
	 * CURLE_CONNECTION_FAIL has ordinal 97 but returns 1003.
	 */
	public final int intValue(){
		return mValue;
	}
	
	/**
	 * Reverse lookup from a number to its constant. It overloads the name-based valueOf(String)
	 * that every enum has, so a String argument still resolves by constant name. It never returns
	 * null: each path either assigns a constant or throws.
	 */
	public static CURLCode valueOf(int value){
		CURLCode code = null;
		// The bounds compare against ordinals, 0 and 93, which match the code range only because
		// ordinal equals code in the first block. For example, 35 passes the test and values()[35]
		// is CURLE_SSL_CONNECT_ERROR.
		if(value >= CURLE_OK.ordinal() && value <= CURL_LAST.ordinal())
			code = values()[value];
		else{
			// Numbers outside 0–93 need an exact match. Gaps such as 94, 1000, 1004 or 2011 have
			// no case and reach the default.
			switch(value){
			case -1: code = CURLE_NONE; break;
			case 1001: code = CURLE_URL_EMPTY; break;
			case 1002: code = CURLE_INVALID_HTTP_TYPE; break;
			case 1003: code = CURLE_CONNECTION_FAIL; break;
			
			case 2000: code = CURLE_MDM_REGISTER_OK; break;
			case 2001: code = CURLE_MDM_REG_NEED_POLICY; break;
			case 2002: code = CURLE_MDM_CHECK_LICENSE_FAIL; break;
			case 2003: code = CURLE_MDM_REG_PULL_POLICY_FAIL; break;
			case 2004: code = CURLE_MDM_REG_CHECK_DATA_ERROR; break;
			case 2005: code = CURLE_MDM_CFG_GET_MOBILEID_FAIL; break;
			case 2006: code = CURLE_MDM_CFG_UQID_NULL; break;
			case 2007: code = CURLE_MDM_CFG_PARSE_CONFIG_FAIL; break;
			case 2008: code = CURLE_MDM_GET_TOKEN_FAIL; break;
			case 2009: code = CURLE_MDM_GET_CHECKIN_URL_FAIL; break;
			case 2010: code = CURLE_MDM_UQIQ_NOT_EQUALS; break;
				// An undefined number raises IllegalArgumentException, with a message such as
				// "CURL code 500 undefined!". Because getCodeDesc(int) calls this method, it
				// throws for the same input rather than returning a description.
				default: throw new IllegalArgumentException(
						String.format(Locale.getDefault(),"CURL code %d undefined!", value));
			}
		}
		// Only assigned constants reach this return, since the default branch throws.
		return code;
	}
	
	/**
	 * Enum constructors are implicitly private, so the numeric code can only be fixed in the
	 * constant list above.
	 */
	CURLCode(int value){
		mValue = value;
	}
	
	/**
	 * Converts the number and then describes the constant, so an undefined number throws instead
	 * of yielding text. For example, 6 maps to CURLE_COULDNT_RESOLVE_HOST, which is listed in
	 * isNeedDisableDesc; under an English locale the result is "Couldn't resolve host name. Please
	 * check DNS settings."
	 */
	public static String getCodeDesc(int code){
		CURLCode curlcode = valueOf(code);
		return getCodeDesc(curlcode);
	}
	
	/**
	 * Picks one of three results: an empty string for null, the generic formatted line for a
	 * constant that isNeedDisableDesc marks, or the constant's own ErrorDesc text. The first read
	 * of an ErrorDesc field triggers that class's initialization, which is when the language is
	 * fixed.
	 */
	public static String getCodeDesc(CURLCode code){
		String desc = "";
		// A null argument returns here without touching ErrorDesc, so it does not trigger the
		// language choice.
		if(code == null){
			desc = "";
		}else if(isNeedDisableDesc(code)){
			// The generic line joins the CURLE_NONE text, the CURLE_CODE label and intValue().
			// Under English, CURLE_PARTIAL_FILE (18) gives "Unknown error. Error Code:18)" and
			// CURLE_URL_EMPTY gives "Unknown error. Error Code:1001)". Under Chinese the first
			// becomes "未知错误. 错误码:18)".
			desc = String.format(Locale.getDefault(), "%s. %s:%d)", ErrorDesc.CURLE_NONE, ErrorDesc.CURLE_CODE, code.intValue());
		}else
		switch(code){
		case CURLE_OK                     : desc = ErrorDesc.CURLE_OK;break;
		case CURLE_UNSUPPORTED_PROTOCOL   : desc = ErrorDesc.CURLE_UNSUPPORTED_PROTOCOL;break;
		case CURLE_FAILED_INIT            : desc = ErrorDesc.CURLE_FAILED_INIT;break;
		case CURLE_URL_MALFORMAT          : desc = ErrorDesc.CURLE_URL_MALFORMAT;break;
		case CURLE_NOT_BUILT_IN           : desc = ErrorDesc.CURLE_NOT_BUILT_IN;break;
		case CURLE_COULDNT_RESOLVE_PROXY  : desc = ErrorDesc.CURLE_COULDNT_RESOLVE_PROXY;break;
		case CURLE_COULDNT_RESOLVE_HOST   : desc = ErrorDesc.CURLE_COULDNT_RESOLVE_HOST;break;
		case CURLE_COULDNT_CONNECT        : desc = ErrorDesc.CURLE_COULDNT_CONNECT;break;
		case CURLE_WEIRD_SERVER_REPLY     : desc = ErrorDesc.CURLE_WEIRD_SERVER_REPLY;break;
		case CURLE_REMOTE_ACCESS_DENIED   : desc = ErrorDesc.CURLE_REMOTE_ACCESS_DENIED;break;
		case CURLE_FTP_ACCEPT_FAILED      : desc = ErrorDesc.CURLE_FTP_ACCEPT_FAILED;break;
		case CURLE_FTP_WEIRD_PASS_REPLY   : desc = ErrorDesc.CURLE_FTP_WEIRD_PASS_REPLY;break;
		case CURLE_FTP_ACCEPT_TIMEOUT     : desc = ErrorDesc.CURLE_FTP_ACCEPT_TIMEOUT;break;
		case CURLE_FTP_WEIRD_PASV_REPLY   : desc = ErrorDesc.CURLE_FTP_WEIRD_PASV_REPLY;break;
		case CURLE_FTP_WEIRD_227_FORMAT   : desc = ErrorDesc.CURLE_FTP_WEIRD_227_FORMAT;break;
		case CURLE_FTP_CANT_GET_HOST      : desc = ErrorDesc.CURLE_FTP_CANT_GET_HOST;break;
		case CURLE_HTTP2                  : desc = ErrorDesc.CURLE_HTTP2;break;
		case CURLE_FTP_COULDNT_SET_TYPE   : desc = ErrorDesc.CURLE_FTP_COULDNT_SET_TYPE;break;
		case CURLE_PARTIAL_FILE           : desc = ErrorDesc.CURLE_PARTIAL_FILE;break;
		case CURLE_FTP_COULDNT_RETR_FILE  : desc = ErrorDesc.CURLE_FTP_COULDNT_RETR_FILE;break;
		case CURLE_QUOTE_ERROR            : desc = ErrorDesc.CURLE_QUOTE_ERROR;break;
		case CURLE_HTTP_RETURNED_ERROR    : desc = ErrorDesc.CURLE_HTTP_RETURNED_ERROR;break;
		case CURLE_WRITE_ERROR            : desc = ErrorDesc.CURLE_WRITE_ERROR;break;
		case CURLE_UPLOAD_FAILED          : desc = ErrorDesc.CURLE_UPLOAD_FAILED;break;
		case CURLE_READ_ERROR             : desc = ErrorDesc.CURLE_READ_ERROR;break;
		case CURLE_OUT_OF_MEMORY          : desc = ErrorDesc.CURLE_OUT_OF_MEMORY;break;
		case CURLE_OPERATION_TIMEDOUT     : desc = ErrorDesc.CURLE_OPERATION_TIMEDOUT;break;
		case CURLE_FTP_PORT_FAILED        : desc = ErrorDesc.CURLE_FTP_PORT_FAILED;break;
		case CURLE_FTP_COULDNT_USE_REST   : desc = ErrorDesc.CURLE_FTP_COULDNT_USE_REST;break;
		case CURLE_RANGE_ERROR            : desc = ErrorDesc.CURLE_RANGE_ERROR;break;
		case CURLE_HTTP_POST_ERROR        : desc = ErrorDesc.CURLE_HTTP_POST_ERROR;break;
		case CURLE_SSL_CONNECT_ERROR      : desc = ErrorDesc.CURLE_SSL_CONNECT_ERROR;break;
		case CURLE_BAD_DOWNLOAD_RESUME    : desc = ErrorDesc.CURLE_BAD_DOWNLOAD_RESUME;break;
		case CURLE_FILE_COULDNT_READ_FILE : desc = ErrorDesc.CURLE_FILE_COULDNT_READ_FILE;break;
		case CURLE_LDAP_CANNOT_BIND       : desc = ErrorDesc.CURLE_LDAP_CANNOT_BIND;break;
		case CURLE_LDAP_SEARCH_FAILED     : desc = ErrorDesc.CURLE_LDAP_SEARCH_FAILED;break;
		case CURLE_FUNCTION_NOT_FOUND     : desc = ErrorDesc.CURLE_FUNCTION_NOT_FOUND;break;
		case CURLE_ABORTED_BY_CALLBACK    : desc = ErrorDesc.CURLE_ABORTED_BY_CALLBACK;break;
		case CURLE_BAD_FUNCTION_ARGUMENT  : desc = ErrorDesc.CURLE_BAD_FUNCTION_ARGUMENT;break;
		case CURLE_INTERFACE_FAILED       : desc = ErrorDesc.CURLE_INTERFACE_FAILED;break;
		case CURLE_TOO_MANY_REDIRECTS     : desc = ErrorDesc.CURLE_TOO_MANY_REDIRECTS;break;
		case CURLE_UNKNOWN_OPTION         : desc = ErrorDesc.CURLE_UNKNOWN_OPTION;break;
		case CURLE_TELNET_OPTION_SYNTAX   : desc = ErrorDesc.CURLE_TELNET_OPTION_SYNTAX;break;
		case CURLE_PEER_FAILED_VERIFICATION : desc = ErrorDesc.CURLE_PEER_FAILED_VERIFICATION;break;
		case CURLE_GOT_NOTHING            : desc = ErrorDesc.CURLE_GOT_NOTHING;break;
		case CURLE_SSL_ENGINE_NOTFOUND    : desc = ErrorDesc.CURLE_SSL_ENGINE_NOTFOUND;break;
		case CURLE_SSL_ENGINE_SETFAILED   : desc = ErrorDesc.CURLE_SSL_ENGINE_SETFAILED;break;
		case CURLE_SEND_ERROR             : desc = ErrorDesc.CURLE_SEND_ERROR;break;
		case CURLE_RECV_ERROR             : desc = ErrorDesc.CURLE_RECV_ERROR;break;
		case CURLE_SSL_CERTPROBLEM        : desc = ErrorDesc.CURLE_SSL_CERTPROBLEM;break;
		case CURLE_SSL_CIPHER             : desc = ErrorDesc.CURLE_SSL_CIPHER;break;
		case CURLE_SSL_CACERT             : desc = ErrorDesc.CURLE_SSL_CACERT;break;
		case CURLE_BAD_CONTENT_ENCODING   : desc = ErrorDesc.CURLE_BAD_CONTENT_ENCODING;break;
		case CURLE_LDAP_INVALID_URL       : desc = ErrorDesc.CURLE_LDAP_INVALID_URL;break;
		case CURLE_FILESIZE_EXCEEDED      : desc = ErrorDesc.CURLE_FILESIZE_EXCEEDED;break;
		case CURLE_USE_SSL_FAILED         : desc = ErrorDesc.CURLE_USE_SSL_FAILED;break;
		case CURLE_SEND_FAIL_REWIND       : desc = ErrorDesc.CURLE_SEND_FAIL_REWIND;break;
		case CURLE_SSL_ENGINE_INITFAILED  : desc = ErrorDesc.CURLE_SSL_ENGINE_INITFAILED;break;
		case CURLE_LOGIN_DENIED           : desc = ErrorDesc.CURLE_LOGIN_DENIED;break;
		case CURLE_TFTP_NOTFOUND          : desc = ErrorDesc.CURLE_TFTP_NOTFOUND;break;
		case CURLE_TFTP_PERM              : desc = ErrorDesc.CURLE_TFTP_PERM;break;
		case CURLE_REMOTE_DISK_FULL       : desc = ErrorDesc.CURLE_REMOTE_DISK_FULL;break;
		case CURLE_TFTP_ILLEGAL           : desc = ErrorDesc.CURLE_TFTP_ILLEGAL;break;
		case CURLE_TFTP_UNKNOWNID         : desc = ErrorDesc.CURLE_TFTP_UNKNOWNID;break;
		case CURLE_REMOTE_FILE_EXISTS     : desc = ErrorDesc.CURLE_REMOTE_FILE_EXISTS;break;
		case CURLE_TFTP_NOSUCHUSER        : desc = ErrorDesc.CURLE_TFTP_NOSUCHUSER;break;
		case CURLE_CONV_FAILED            : desc = ErrorDesc.CURLE_CONV_FAILED;break;
		case CURLE_CONV_REQD              : desc = ErrorDesc.CURLE_CONV_REQD;break;
		case CURLE_SSL_CACERT_BADFILE     : desc = ErrorDesc.CURLE_SSL_CACERT_BADFILE;break;
		case CURLE_REMOTE_FILE_NOT_FOUND  : desc = ErrorDesc.CURLE_REMOTE_FILE_NOT_FOUND;break;
		case CURLE_SSH                    : desc = ErrorDesc.CURLE_SSH;break;
		case CURLE_SSL_SHUTDOWN_FAILED    : desc = ErrorDesc.CURLE_SSL_SHUTDOWN_FAILED;break;
		case CURLE_AGAIN                  : desc = ErrorDesc.CURLE_AGAIN;break;
		case CURLE_SSL_CRL_BADFILE        : desc = ErrorDesc.CURLE_SSL_CRL_BADFILE;break;
		case CURLE_SSL_ISSUER_ERROR       : desc = ErrorDesc.CURLE_SSL_ISSUER_ERROR;break;
		case CURLE_FTP_PRET_FAILED        : desc = ErrorDesc.CURLE_FTP_PRET_FAILED;break;
		case CURLE_RTSP_CSEQ_ERROR        : desc = ErrorDesc.CURLE_RTSP_CSEQ_ERROR;break;
		case CURLE_RTSP_SESSION_ERROR     : desc = ErrorDesc.CURLE_RTSP_SESSION_ERROR;break;
		case CURLE_FTP_BAD_FILE_LIST      : desc = ErrorDesc.CURLE_FTP_BAD_FILE_LIST;break;
		case CURLE_CHUNK_FAILED           : desc = ErrorDesc.CURLE_CHUNK_FAILED;break;
		case CURLE_NO_CONNECTION_AVAILABLE: desc = ErrorDesc.CURLE_NO_CONNECTION_AVAILABLE;break;
		case CURLE_SSL_PINNEDPUBKEYNOTMATCH: desc = ErrorDesc.CURLE_SSL_PINNEDPUBKEYNOTMATCH;break;
		case CURLE_SSL_INVALIDCERTSTATUS  : desc = ErrorDesc.CURLE_SSL_INVALIDCERTSTATUS;break;
		case CURLE_HTTP2_STREAM           : desc = ErrorDesc.CURLE_HTTP2_STREAM;break;
		// A case in this group returns its text only if the constant is also listed in
		// isNeedDisableDesc. Without that listing, the generic line is produced before this switch
		// is reached.
		case CURLE_NONE:
			desc = ErrorDesc.CURLE_NONE;
			break;
		case CURLE_URL_EMPTY:
			desc = ErrorDesc.CURLE_URL_EMPTY;
			break;
		case CURLE_INVALID_HTTP_TYPE:
			desc = ErrorDesc.CURLE_INVALID_HTTP_TYPE;
			break;
		case CURLE_CONNECTION_FAIL:
			desc = ErrorDesc.CURLE_CONNECTION_FAIL;
			break;
		case CURLE_MDM_REGISTER_OK:
			desc = ErrorDesc.CURLE_MDM_REGISTER_OK;
			break;
		case CURLE_MDM_REG_NEED_POLICY:
			desc = ErrorDesc.CURLE_MDM_REG_NEED_POLICY;
			break;
		case CURLE_MDM_CHECK_LICENSE_FAIL:
			desc = ErrorDesc.CURLE_MDM_CHECK_LICENSE_FAIL;
			break;
		case CURLE_MDM_REG_PULL_POLICY_FAIL:
			desc = ErrorDesc.CURLE_MDM_REG_PULL_POLICY_FAIL;
			break;
		case CURLE_MDM_REG_CHECK_DATA_ERROR:
			desc = ErrorDesc.CURLE_MDM_REG_CHECK_DATA_ERROR;
			break;
		case CURLE_MDM_CFG_GET_MOBILEID_FAIL:
			desc = ErrorDesc.CURLE_MDM_CFG_GET_MOBILEID_FAIL;
			break;
		case CURLE_MDM_CFG_UQID_NULL:
			desc = ErrorDesc.CURLE_MDM_CFG_UQID_NULL;
			break;
		case CURLE_MDM_CFG_PARSE_CONFIG_FAIL:
			desc = ErrorDesc.CURLE_MDM_CFG_PARSE_CONFIG_FAIL;
			break;
		case CURLE_MDM_GET_TOKEN_FAIL:
			desc = ErrorDesc.CURLE_MDM_GET_TOKEN_FAIL;
			break;
		case CURLE_MDM_GET_CHECKIN_URL_FAIL:
			desc = ErrorDesc.CURLE_MDM_GET_CHECKIN_URL_FAIL;
			break;
		case CURLE_MDM_UQIQ_NOT_EQUALS:
			desc = ErrorDesc.CURLE_MDM_UQIQ_NOT_EQUALS;
			break;
		}
		// The result is null only if the chosen init method left the matching ErrorDesc field
		// unassigned. In the generic format, such a field would print as "null".
		return desc;
	}
	
	/**
	 * Returning true means "use the generic text". For example, CURLE_SEND_ERROR is not listed and
	 * gets the generic line, while CURLE_SSL_CACERT is listed and gets its own description. A new
	 * code that should show its own text needs a label here as well as a case in getCodeDesc's
	 * switch.
	 */
	private static boolean isNeedDisableDesc(CURLCode code){
		// Starting at true makes the generic text the default for every unlisted constant,
		// including any added later without a label here.
		boolean isNeedDisableSspDesc = true;
		//Only the codes listed here keep their own description; all others get a generic one.
		switch (code){
			case CURLE_COULDNT_RESOLVE_PROXY:
			case CURLE_COULDNT_RESOLVE_HOST:
			case CURLE_COULDNT_CONNECT:
			case CURLE_WEIRD_SERVER_REPLY:
			case CURLE_REMOTE_ACCESS_DENIED:
			case CURLE_OPERATION_TIMEDOUT:
			case CURLE_SSL_CONNECT_ERROR:
			case CURLE_PEER_FAILED_VERIFICATION:
			case CURLE_SSL_CACERT:
			case CURLE_CONNECTION_FAIL:
			case CURLE_MDM_REGISTER_OK:
			case CURLE_MDM_REG_NEED_POLICY:
			case CURLE_MDM_CHECK_LICENSE_FAIL:
			case CURLE_MDM_REG_PULL_POLICY_FAIL:
			case CURLE_MDM_REG_CHECK_DATA_ERROR:
			case CURLE_MDM_CFG_GET_MOBILEID_FAIL:
			case CURLE_MDM_CFG_UQID_NULL:
			case CURLE_MDM_CFG_PARSE_CONFIG_FAIL:
			case CURLE_MDM_GET_TOKEN_FAIL:
			case CURLE_MDM_GET_CHECKIN_URL_FAIL:
			case CURLE_MDM_UQIQ_NOT_EQUALS:
				// All the stacked labels above fall through to this single assignment.
				isNeedDisableSspDesc = false;
				break;
			default:
				break;
		}
		return isNeedDisableSspDesc;
	}
	
	/**
	 * Holds the text for each code in mutable static fields, none of which has an initializer, so
	 * the only values come from the static block below. The JVM runs that block once, on first
	 * access, and makes the written strings visible to every thread that reads them afterwards.
	 */
	private static class ErrorDesc{
		/**
		 * A label inside the generic format, not the description of any code.
		 */
		private static String CURLE_CODE;
		private static String CURLE_OK;
		private static String CURLE_UNSUPPORTED_PROTOCOL;
		private static String CURLE_FAILED_INIT;
		private static String CURLE_URL_MALFORMAT;
		private static String CURLE_NOT_BUILT_IN;
		private static String CURLE_COULDNT_RESOLVE_PROXY;
		private static String CURLE_COULDNT_RESOLVE_HOST;
		private static String CURLE_COULDNT_CONNECT;
		private static String CURLE_WEIRD_SERVER_REPLY;
		private static String CURLE_REMOTE_ACCESS_DENIED;
		private static String CURLE_FTP_ACCEPT_FAILED;
		private static String CURLE_FTP_ACCEPT_TIMEOUT;
		private static String CURLE_FTP_PRET_FAILED;
		private static String CURLE_FTP_WEIRD_PASS_REPLY;
		private static String CURLE_FTP_WEIRD_PASV_REPLY;
		private static String CURLE_FTP_WEIRD_227_FORMAT;
		private static String CURLE_FTP_CANT_GET_HOST;
		private static String CURLE_HTTP2;
		private static String CURLE_FTP_COULDNT_SET_TYPE;
		private static String CURLE_PARTIAL_FILE;
		private static String CURLE_FTP_COULDNT_RETR_FILE;
		private static String CURLE_QUOTE_ERROR;
		private static String CURLE_HTTP_RETURNED_ERROR;
		private static String CURLE_WRITE_ERROR;
		private static String CURLE_UPLOAD_FAILED;
		private static String CURLE_READ_ERROR;
		private static String CURLE_OUT_OF_MEMORY;
		private static String CURLE_OPERATION_TIMEDOUT;
		private static String CURLE_FTP_PORT_FAILED;
		private static String CURLE_FTP_COULDNT_USE_REST;
		private static String CURLE_RANGE_ERROR;
		private static String CURLE_HTTP_POST_ERROR;
		private static String CURLE_SSL_CONNECT_ERROR;
		private static String CURLE_BAD_DOWNLOAD_RESUME;
		private static String CURLE_FILE_COULDNT_READ_FILE;
		private static String CURLE_LDAP_CANNOT_BIND;
		private static String CURLE_LDAP_SEARCH_FAILED;
		private static String CURLE_FUNCTION_NOT_FOUND;
		private static String CURLE_ABORTED_BY_CALLBACK;
		private static String CURLE_BAD_FUNCTION_ARGUMENT;
		private static String CURLE_INTERFACE_FAILED;
		private static String CURLE_TOO_MANY_REDIRECTS;
		private static String CURLE_UNKNOWN_OPTION;
		private static String CURLE_TELNET_OPTION_SYNTAX;
		private static String CURLE_PEER_FAILED_VERIFICATION;
		private static String CURLE_GOT_NOTHING;
		private static String CURLE_SSL_ENGINE_NOTFOUND;
		private static String CURLE_SSL_ENGINE_SETFAILED;
		private static String CURLE_SSL_ENGINE_INITFAILED;
		private static String CURLE_SEND_ERROR;
		private static String CURLE_RECV_ERROR;
		private static String CURLE_SSL_CERTPROBLEM;
		private static String CURLE_SSL_CIPHER;
		private static String CURLE_SSL_CACERT;
		private static String CURLE_SSL_CACERT_BADFILE;
		private static String CURLE_BAD_CONTENT_ENCODING;
		private static String CURLE_LDAP_INVALID_URL;
		private static String CURLE_FILESIZE_EXCEEDED;
		private static String CURLE_USE_SSL_FAILED;
		private static String CURLE_SSL_SHUTDOWN_FAILED;
		private static String CURLE_SSL_CRL_BADFILE;
		private static String CURLE_SSL_ISSUER_ERROR;
		private static String CURLE_SEND_FAIL_REWIND;
		private static String CURLE_LOGIN_DENIED;
		private static String CURLE_TFTP_NOTFOUND;
		private static String CURLE_TFTP_PERM;
		private static String CURLE_REMOTE_DISK_FULL;
		private static String CURLE_TFTP_ILLEGAL;
		private static String CURLE_TFTP_UNKNOWNID;
		private static String CURLE_REMOTE_FILE_EXISTS;
		private static String CURLE_TFTP_NOSUCHUSER;
		private static String CURLE_CONV_FAILED;
		private static String CURLE_CONV_REQD;
		private static String CURLE_REMOTE_FILE_NOT_FOUND;
		private static String CURLE_SSH;
		private static String CURLE_AGAIN;
		private static String CURLE_RTSP_CSEQ_ERROR;
		private static String CURLE_RTSP_SESSION_ERROR;
		private static String CURLE_FTP_BAD_FILE_LIST;
		private static String CURLE_CHUNK_FAILED;
		private static String CURLE_NO_CONNECTION_AVAILABLE;
		private static String CURLE_SSL_PINNEDPUBKEYNOTMATCH;
		private static String CURLE_SSL_INVALIDCERTSTATUS;
		private static String CURLE_HTTP2_STREAM;
		/**
		 * Both init methods set these fields, and CURL_LAST below, to empty strings.
		 */
		private static String CURLE_OBSOLETE20;
		private static String CURLE_OBSOLETE24;
		private static String CURLE_OBSOLETE29;
		private static String CURLE_OBSOLETE32;
		private static String CURLE_OBSOLETE40;
		private static String CURLE_OBSOLETE44;
		private static String CURLE_OBSOLETE46;
		private static String CURLE_OBSOLETE50;
		private static String CURLE_OBSOLETE57;
		private static String CURL_LAST;
		
		/**
		 * Besides describing CURLE_NONE itself, this text is the leading part of the generic line
		 * built in getCodeDesc.
		 */
		private static String CURLE_NONE;
		private static String CURLE_URL_EMPTY;
		private static String CURLE_INVALID_HTTP_TYPE;
		private static String CURLE_CONNECTION_FAIL;
		
		private static String CURLE_MDM_REGISTER_OK;                //MDM register OK.
		private static String CURLE_MDM_REG_NEED_POLICY;            //Request mobile admin auth
		private static String CURLE_MDM_CHECK_LICENSE_FAIL;         //Check license-beyond max license
		/**Pull global policy*/
		private static String CURLE_MDM_REG_PULL_POLICY_FAIL;       //Pull global policy fail
		private static String CURLE_MDM_REG_CHECK_DATA_ERROR;       //Check mdm resp data error
		private static String CURLE_MDM_CFG_GET_MOBILEID_FAIL;      //Get mobile hw info fail
		private static String CURLE_MDM_CFG_UQID_NULL;              //Uqid is null
		private static String CURLE_MDM_CFG_PARSE_CONFIG_FAIL;      //Parse mdm config fail
		private static String CURLE_MDM_GET_TOKEN_FAIL;
		private static String CURLE_MDM_GET_CHECKIN_URL_FAIL;
		private static String CURLE_MDM_UQIQ_NOT_EQUALS;
		
		static {
			// The default locale is read only once, during class initialization. A later
			// Locale.setDefault does not change the language of any description while this class
			// stays loaded.
			Locale defaultLocale = Locale.getDefault();
			// The conditions are OR-ed and evaluated left to right, so any one match selects
			// Chinese. zh_TW matches on language "zh", a locale with country CN but another
			// language matches on getCountry, and en_US or fr_FR fall through to English.
			if(defaultLocale.equals(Locale.CHINA)
				|| defaultLocale.equals(Locale.CHINESE)
				|| defaultLocale.getCountry().equals("CN")
				|| defaultLocale.getLanguage().equals("zh")
				|| defaultLocale.getISO3Country().equals("CHN")
					){
				// This call runs while ErrorDesc is still being initialized. The JVM lets the same
				// thread write its static fields during that time, so the values are in place
				// before any outside read.
				CnValues.init();
			} else {
				// English is the fallback for every locale that none of the conditions match.
				EnValues.init();
			}
		}
	}

	/**
	 * Writes the Chinese text into every ErrorDesc field. As a nested class of the same enum, it
	 * may assign ErrorDesc's private fields. Its set of assignments must match EnValues: a field
	 * missed here stays null for Chinese locales only.
	 */
	private static class CnValues{
		/**
		 * Called from ErrorDesc's static block, so it runs at most once per class load, and only
		 * when a Chinese locale is detected.
		 */
		public static void init(){
			ErrorDesc.CURLE_CODE = "错误码";
			ErrorDesc.CURLE_OK = "正确";
			ErrorDesc.CURLE_UNSUPPORTED_PROTOCOL = "不支持的协议类型";
			ErrorDesc.CURLE_FAILED_INIT = "初始化失败";
			ErrorDesc.CURLE_URL_MALFORMAT = "URL格式错误或缺少URL";
			ErrorDesc.CURLE_NOT_BUILT_IN = "当前请求的协议或参数未定义";
			ErrorDesc.CURLE_COULDNT_RESOLVE_PROXY = "无法解析代理名称, 请检查DNS配置";
			ErrorDesc.CURLE_COULDNT_RESOLVE_HOST = "无法解析主机名, 请检查DNS配置";
			ErrorDesc.CURLE_COULDNT_CONNECT = "无法连接到服务器";
			ErrorDesc.CURLE_WEIRD_SERVER_REPLY = "收到无法解析的回复数据, 请联系管理员";
			ErrorDesc.CURLE_REMOTE_ACCESS_DENIED = "拒绝访问, 请联系管理员";
			ErrorDesc.CURLE_FTP_ACCEPT_FAILED = "FTP: 连接服务器失败,无法连接到数据端口";
			ErrorDesc.CURLE_FTP_ACCEPT_TIMEOUT = "FTP: 连接服务器超时";
			ErrorDesc.CURLE_FTP_PRET_FAILED = "FTP: 服务器不接受PRET命令";
			ErrorDesc.CURLE_FTP_WEIRD_PASS_REPLY = "FTP: 未知的PASS回复";
			ErrorDesc.CURLE_FTP_WEIRD_PASV_REPLY = "FTP: 未知的PASV回复";
			ErrorDesc.CURLE_FTP_WEIRD_227_FORMAT = "FTP: 未知的227响应格式";
			ErrorDesc.CURLE_FTP_CANT_GET_HOST = "FTP: 无法在PASV响应中找到主机";
			ErrorDesc.CURLE_HTTP2 = "HTTP2框架层出错";
			ErrorDesc.CURLE_FTP_COULDNT_SET_TYPE = "FTP: 无法设置文件类型";
			ErrorDesc.CURLE_PARTIAL_FILE = "部分文件被转移";
			ErrorDesc.CURLE_FTP_COULDNT_RETR_FILE = "FTP: 无法检索指定的文件";
			ErrorDesc.CURLE_QUOTE_ERROR = "Quote命令返回错误";
			ErrorDesc.CURLE_HTTP_RETURNED_ERROR = "网络请求响应码错误";
			ErrorDesc.CURLE_WRITE_ERROR = "写入文件失败, 请检查磁盘空间";
			ErrorDesc.CURLE_UPLOAD_FAILED = "上传文件失败";
			ErrorDesc.CURLE_READ_ERROR = "打开读取文件失败,请检查是否拥有读写权限";
			ErrorDesc.CURLE_OUT_OF_MEMORY = "执行失败,内存可能不足";
			ErrorDesc.CURLE_OPERATION_TIMEDOUT = "网络连接超时, 请稍后重试";
			ErrorDesc.CURLE_FTP_PORT_FAILED = "FTP: 执行PORT命令失败";
			ErrorDesc.CURLE_FTP_COULDNT_USE_REST = "FTP: 执行REST命令失败";
			ErrorDesc.CURLE_RANGE_ERROR = "服务器未提供请求的范围";
			ErrorDesc.CURLE_HTTP_POST_ERROR = "设置POST请求时出现内部问题";
			ErrorDesc.CURLE_SSL_CONNECT_ERROR = "SSL连接失败";
			ErrorDesc.CURLE_BAD_DOWNLOAD_RESUME = "无法恢复下载, 请重试";
			ErrorDesc.CURLE_FILE_COULDNT_READ_FILE = "无法读取到文件资源";
			ErrorDesc.CURLE_LDAP_CANNOT_BIND = "LDAP: 无法绑定";
			ErrorDesc.CURLE_LDAP_SEARCH_FAILED = "LDAP: 查找失败";
			ErrorDesc.CURLE_FUNCTION_NOT_FOUND = "CURL库未找到该功能";
			ErrorDesc.CURLE_ABORTED_BY_CALLBACK = "该操作被应用程序回调中止";
			ErrorDesc.CURLE_BAD_FUNCTION_ARGUMENT = "无效的参数";
			ErrorDesc.CURLE_INTERFACE_FAILED = "无法绑定本地连接端";
			ErrorDesc.CURLE_TOO_MANY_REDIRECTS = "重定向次数达到最大值";
			ErrorDesc.CURLE_UNKNOWN_OPTION = "给CURL库传递了未知选项";
			ErrorDesc.CURLE_TELNET_OPTION_SYNTAX = "telnet选项的格式错误";
			// CURLE_PEER_FAILED_VERIFICATION and CURLE_SSL_CACERT are listed in isNeedDisableDesc,
			// so these two Chinese texts are returned to callers as they are.
			ErrorDesc.CURLE_PEER_FAILED_VERIFICATION = "SSL证书或SSH远程密钥不正确, 请检查是否存在中间人攻击或证书是否有效";
			ErrorDesc.CURLE_GOT_NOTHING = "服务器没有返回任何内容";
			ErrorDesc.CURLE_SSL_ENGINE_NOTFOUND = "SSL加密引擎找不到";
			ErrorDesc.CURLE_SSL_ENGINE_SETFAILED = "无法设置默认的将SSL加密引擎";
			ErrorDesc.CURLE_SSL_ENGINE_INITFAILED = "无法初始化SSL加密引擎";
			ErrorDesc.CURLE_SEND_ERROR = "发送数据失败";
			ErrorDesc.CURLE_RECV_ERROR = "接收数据失败";
			ErrorDesc.CURLE_SSL_CERTPROBLEM = "本地SSL证书出现问题, 请联系管理员";
			ErrorDesc.CURLE_SSL_CIPHER = "无法使用指定的SSL加密套件";
			ErrorDesc.CURLE_SSL_CACERT = "SSL证书校验出错, 请检查是否存在中间人攻击或服务端证书是否有效";
			ErrorDesc.CURLE_SSL_CACERT_BADFILE = "CA证书出现问题, 请检查是否存在中间人攻击或证书是否有效";
			ErrorDesc.CURLE_BAD_CONTENT_ENCODING = "无法识别的错误或传输编码有误";
			ErrorDesc.CURLE_LDAP_INVALID_URL = "无效的LDAP地址";
			ErrorDesc.CURLE_FILESIZE_EXCEEDED = "超过文件大小";
			ErrorDesc.CURLE_USE_SSL_FAILED = "请求SSL级别失败";
			ErrorDesc.CURLE_SSL_SHUTDOWN_FAILED = "关闭SSL连接失败";
			ErrorDesc.CURLE_SSL_CRL_BADFILE = "加载CRL文件失败, 请检查格式是否正确或路径是否正确或是否可以访问";
			ErrorDesc.CURLE_SSL_ISSUER_ERROR = "SSL证书的颁发者检查失败";
			ErrorDesc.CURLE_SEND_FAIL_REWIND = "发送数据失败";
			ErrorDesc.CURLE_LOGIN_DENIED = "登录被拒绝";
			ErrorDesc.CURLE_TFTP_NOTFOUND = "TFTP: 文件不存在";
			ErrorDesc.CURLE_TFTP_PERM = "TFTP: 访问冲突";
			ErrorDesc.CURLE_REMOTE_DISK_FULL = "远端磁盘已满或超出分配";
			ErrorDesc.CURLE_TFTP_ILLEGAL = "TFTP: 非法操作";
			ErrorDesc.CURLE_TFTP_UNKNOWNID = "TFTP: 未知的传输ID";
			ErrorDesc.CURLE_REMOTE_FILE_EXISTS = "远端文件已存在";
			ErrorDesc.CURLE_TFTP_NOSUCHUSER = "TFTP: 该用户不存在";
			ErrorDesc.CURLE_CONV_FAILED = "转换失败";
			ErrorDesc.CURLE_CONV_REQD = "调用者必须注册相关回调选项";
			ErrorDesc.CURLE_REMOTE_FILE_NOT_FOUND = "远端文件不存在";
			ErrorDesc.CURLE_SSH = "SSH错误";
			ErrorDesc.CURLE_AGAIN = "Socket还未准备发送或接收数据";
			ErrorDesc.CURLE_RTSP_CSEQ_ERROR = "RTSP CSeq不匹配或无效CSeq";
			ErrorDesc.CURLE_RTSP_SESSION_ERROR = "RTSP遇到session错误";
			ErrorDesc.CURLE_FTP_BAD_FILE_LIST = "无法解析FTP文件列表";
			ErrorDesc.CURLE_CHUNK_FAILED = "块回调失败";
			ErrorDesc.CURLE_NO_CONNECTION_AVAILABLE = "达到最大连接限制";
			ErrorDesc.CURLE_SSL_PINNEDPUBKEYNOTMATCH = "SSL公钥与固定公钥不匹配";
			ErrorDesc.CURLE_SSL_INVALIDCERTSTATUS = "SSL服务器证书状态验证失败";
			ErrorDesc.CURLE_HTTP2_STREAM = "HTTP2框架层中的流错误";
			ErrorDesc.CURLE_OBSOLETE20 = "";
			ErrorDesc.CURLE_OBSOLETE24 = "";
			ErrorDesc.CURLE_OBSOLETE29 = "";
			ErrorDesc.CURLE_OBSOLETE32 = "";
			ErrorDesc.CURLE_OBSOLETE40 = "";
			ErrorDesc.CURLE_OBSOLETE44 = "";
			ErrorDesc.CURLE_OBSOLETE46 = "";
			ErrorDesc.CURLE_OBSOLETE50 = "";
			ErrorDesc.CURLE_OBSOLETE57 = "";
			ErrorDesc.CURL_LAST = "";
			// Together with CURLE_CODE above, this supplies the pieces of the Chinese generic
			// line, as in "未知错误. 错误码:18)".
			ErrorDesc.CURLE_NONE = "未知错误";
			ErrorDesc.CURLE_URL_EMPTY = "URL错误";
			ErrorDesc.CURLE_INVALID_HTTP_TYPE = "无效的Http请求类型";
			// CURLE_CONNECTION_FAIL is the only code from 1001–1003 listed in isNeedDisableDesc,
			// so its text is returned directly.
			ErrorDesc.CURLE_CONNECTION_FAIL = "连接失败";
			
			// Every code in the 2000–2010 block is listed in isNeedDisableDesc, so each of these
			// strings is returned as it is.
			ErrorDesc.CURLE_MDM_REGISTER_OK = "MDM注册成功";
			ErrorDesc.CURLE_MDM_REG_NEED_POLICY = "MDM需要请求设备管理权限";
			ErrorDesc.CURLE_MDM_CHECK_LICENSE_FAIL = "移动设备管理注册失败，超过了最大授权数。";
			ErrorDesc.CURLE_MDM_REG_PULL_POLICY_FAIL = "MDM注册拉取全局策略失败";
			ErrorDesc.CURLE_MDM_REG_CHECK_DATA_ERROR = "服务器返回的注册数据错误, 请联系管理员";
			ErrorDesc.CURLE_MDM_CFG_GET_MOBILEID_FAIL = "获取设备ID失败, 请检查是否允许获取设备ID";
			ErrorDesc.CURLE_MDM_CFG_UQID_NULL = "MDM注册ID为空, 请联系管理员";
			ErrorDesc.CURLE_MDM_CFG_PARSE_CONFIG_FAIL = "解析MDM注册配置失败, 请联系管理员";
			ErrorDesc.CURLE_MDM_GET_TOKEN_FAIL = "获取MDM配置失败, 请重试";
			ErrorDesc.CURLE_MDM_GET_CHECKIN_URL_FAIL = "获取检查授权地址失败, 请联系管理员";
			ErrorDesc.CURLE_MDM_UQIQ_NOT_EQUALS = "服务端下发的uqid和本地的不一致";
		}
	}
	
	/**
	 * The English counterpart of CnValues, assigning the same fields. It is used for every locale
	 * that ErrorDesc's check does not treat as Chinese.
	 */
	private static class EnValues{
		/**
		 * Runs at most once, from ErrorDesc's static block, and only when a non-Chinese default
		 * locale is detected.
		 */
		public static void init(){
			// Label used in the English generic line, giving "Error Code:18)" after the leading
			// text.
			ErrorDesc.CURLE_CODE = "Error Code";
			ErrorDesc.CURLE_OK = "No error";
			ErrorDesc.CURLE_UNSUPPORTED_PROTOCOL = "Unsupported protocol";
			ErrorDesc.CURLE_FAILED_INIT = "Failed initialization";
			ErrorDesc.CURLE_URL_MALFORMAT = "URL using bad/illegal format or missing URL";
			ErrorDesc.CURLE_NOT_BUILT_IN = "A requested feature,"
					+ " protocol or option was not found built-in in this libcurl due to a build-time decision.";
			ErrorDesc.CURLE_COULDNT_RESOLVE_PROXY = "Couldn't resolve proxy name. Please check DNS settings.";
			ErrorDesc.CURLE_COULDNT_RESOLVE_HOST = "Couldn't resolve host name. Please check DNS settings.";
			ErrorDesc.CURLE_COULDNT_CONNECT = "Couldn't connect to server";
			ErrorDesc.CURLE_WEIRD_SERVER_REPLY = "Weird server reply. Please contact administrator.";
			ErrorDesc.CURLE_REMOTE_ACCESS_DENIED = "Access denied to remote resource. Please contact administrator.";
			ErrorDesc.CURLE_FTP_ACCEPT_FAILED = "FTP: The server failed to connect to data port";
			ErrorDesc.CURLE_FTP_ACCEPT_TIMEOUT = "FTP: Accepting server connect has timed out";
			ErrorDesc.CURLE_FTP_PRET_FAILED = "FTP: The server did not accept the PRET command.";
			ErrorDesc.CURLE_FTP_WEIRD_PASS_REPLY = "FTP: unknown PASS reply";
			ErrorDesc.CURLE_FTP_WEIRD_PASV_REPLY = "FTP: unknown PASV reply";
			ErrorDesc.CURLE_FTP_WEIRD_227_FORMAT = "FTP: unknown 227 response format";
			ErrorDesc.CURLE_FTP_CANT_GET_HOST = "FTP: can't figure out the host in the PASV response";
			ErrorDesc.CURLE_HTTP2 = "Error in the HTTP2 framing layer";
			ErrorDesc.CURLE_FTP_COULDNT_SET_TYPE = "FTP: couldn't set file type";
			ErrorDesc.CURLE_PARTIAL_FILE = "Transferred a partial file";
			ErrorDesc.CURLE_FTP_COULDNT_RETR_FILE = "FTP: couldn't retrieve (RETR failed) the specified file";
			ErrorDesc.CURLE_QUOTE_ERROR = "Quote command returned error";
			ErrorDesc.CURLE_HTTP_RETURNED_ERROR = "HTTP response code said error";
			ErrorDesc.CURLE_WRITE_ERROR = "Failed writing received data to disk/application";
			ErrorDesc.CURLE_UPLOAD_FAILED = "Upload failed (at start/before it took off)";
			ErrorDesc.CURLE_READ_ERROR = "Failed to open/read local data from file/application";
			ErrorDesc.CURLE_OUT_OF_MEMORY = "Out of memory";
			ErrorDesc.CURLE_OPERATION_TIMEDOUT = "Timeout was reached";
			ErrorDesc.CURLE_FTP_PORT_FAILED = "FTP: command PORT failed";
			ErrorDesc.CURLE_FTP_COULDNT_USE_REST = "FTP: command REST failed";
			ErrorDesc.CURLE_RANGE_ERROR = "Requested range was not delivered by the server";
			ErrorDesc.CURLE_HTTP_POST_ERROR = "Internal problem setting up the POST";
			// CURLE_SSL_CONNECT_ERROR is listed in isNeedDisableDesc, so under English
			// getCodeDesc(35) returns this text directly.
			ErrorDesc.CURLE_SSL_CONNECT_ERROR = "SSL connect error";
			ErrorDesc.CURLE_BAD_DOWNLOAD_RESUME = "Couldn't resume download";
			ErrorDesc.CURLE_FILE_COULDNT_READ_FILE = "Couldn't read a file:// file";
			ErrorDesc.CURLE_LDAP_CANNOT_BIND = "LDAP: cannot bind";
			ErrorDesc.CURLE_LDAP_SEARCH_FAILED = "LDAP: search failed";
			ErrorDesc.CURLE_FUNCTION_NOT_FOUND = "A required function in the library was not found";
			ErrorDesc.CURLE_ABORTED_BY_CALLBACK = "Operation was aborted by an application callback";
			ErrorDesc.CURLE_BAD_FUNCTION_ARGUMENT = "A libcurl function was given a bad argument";
			ErrorDesc.CURLE_INTERFACE_FAILED = "Failed binding local connection end";
			ErrorDesc.CURLE_TOO_MANY_REDIRECTS = "Number of redirects hit maximum amount";
			ErrorDesc.CURLE_UNKNOWN_OPTION = "An unknown option was passed in to libcurl";
			ErrorDesc.CURLE_TELNET_OPTION_SYNTAX = "Malformed telnet option";
			ErrorDesc.CURLE_PEER_FAILED_VERIFICATION = "SSL peer certificate or SSH remote key was not OK";
			ErrorDesc.CURLE_GOT_NOTHING = "Server returned nothing (no headers, no data)";
			ErrorDesc.CURLE_SSL_ENGINE_NOTFOUND = "SSL crypto engine not found";
			ErrorDesc.CURLE_SSL_ENGINE_SETFAILED = "Can not set SSL crypto engine as default";
			ErrorDesc.CURLE_SSL_ENGINE_INITFAILED = "Failed to initialise SSL crypto engine";
			ErrorDesc.CURLE_SEND_ERROR = "Failed sending data to the peer";
			ErrorDesc.CURLE_RECV_ERROR = "Failure when receiving data from the peer";
			ErrorDesc.CURLE_SSL_CERTPROBLEM = "Problem with the local SSL certificate";
			ErrorDesc.CURLE_SSL_CIPHER = "Couldn't use specified SSL cipher";
			ErrorDesc.CURLE_SSL_CACERT = "Peer certificate cannot be authenticated with given CA certificates";
			ErrorDesc.CURLE_SSL_CACERT_BADFILE = "Problem with the SSL CA cert (path? access rights?)";
			ErrorDesc.CURLE_BAD_CONTENT_ENCODING = "Unrecognized or bad HTTP Content or Transfer-Encoding";
			ErrorDesc.CURLE_LDAP_INVALID_URL = "Invalid LDAP URL";
			ErrorDesc.CURLE_FILESIZE_EXCEEDED = "Maximum file size exceeded";
			ErrorDesc.CURLE_USE_SSL_FAILED = "Requested SSL level failed";
			ErrorDesc.CURLE_SSL_SHUTDOWN_FAILED = "Failed to shut down the SSL connection";
			ErrorDesc.CURLE_SSL_CRL_BADFILE = "Failed to load CRL file (path? access rights?, format?)";
			ErrorDesc.CURLE_SSL_ISSUER_ERROR = "Issuer check against peer certificate failed";
			ErrorDesc.CURLE_SEND_FAIL_REWIND = "Send failed since rewinding of the data stream failed";
			ErrorDesc.CURLE_LOGIN_DENIED = "Login denied";
			ErrorDesc.CURLE_TFTP_NOTFOUND = "TFTP: File Not Found";
			ErrorDesc.CURLE_TFTP_PERM = "TFTP: Access Violation";
			ErrorDesc.CURLE_REMOTE_DISK_FULL = "Disk full or allocation exceeded";
			ErrorDesc.CURLE_TFTP_ILLEGAL = "TFTP: Illegal operation";
			ErrorDesc.CURLE_TFTP_UNKNOWNID = "TFTP: Unknown transfer ID";
			ErrorDesc.CURLE_REMOTE_FILE_EXISTS = "Remote file already exists";
			ErrorDesc.CURLE_TFTP_NOSUCHUSER = "TFTP: No such user";
			ErrorDesc.CURLE_CONV_FAILED = "Conversion failed";
			ErrorDesc.CURLE_CONV_REQD = "Caller must register CURLOPT_CONV_ callback options";
			ErrorDesc.CURLE_REMOTE_FILE_NOT_FOUND = "Remote file not found";
			ErrorDesc.CURLE_SSH = "Error in the SSH layer";
			ErrorDesc.CURLE_AGAIN = "Socket not ready for send/recv";
			ErrorDesc.CURLE_RTSP_CSEQ_ERROR = "RTSP CSeq mismatch or invalid CSeq";
			ErrorDesc.CURLE_RTSP_SESSION_ERROR = "RTSP session error";
			ErrorDesc.CURLE_FTP_BAD_FILE_LIST = "Unable to parse FTP file list";
			ErrorDesc.CURLE_CHUNK_FAILED = "Chunk callback failed";
			ErrorDesc.CURLE_NO_CONNECTION_AVAILABLE = "The max connection limit is reached";
			ErrorDesc.CURLE_SSL_PINNEDPUBKEYNOTMATCH = "SSL public key does not match pinned public key";
			ErrorDesc.CURLE_SSL_INVALIDCERTSTATUS = "SSL server certificate status verification FAILED";
			ErrorDesc.CURLE_HTTP2_STREAM = "Stream error in the HTTP/2 framing layer";
			ErrorDesc.CURLE_OBSOLETE20 = "";
			ErrorDesc.CURLE_OBSOLETE24 = "";
			ErrorDesc.CURLE_OBSOLETE29 = "";
			ErrorDesc.CURLE_OBSOLETE32 = "";
			ErrorDesc.CURLE_OBSOLETE40 = "";
			ErrorDesc.CURLE_OBSOLETE44 = "";
			ErrorDesc.CURLE_OBSOLETE46 = "";
			ErrorDesc.CURLE_OBSOLETE50 = "";
			ErrorDesc.CURLE_OBSOLETE57 = "";
			ErrorDesc.CURL_LAST = "";
			// Leading part of the English generic line; for example, code 55 gives "Unknown error.
			// Error Code:55)".
			ErrorDesc.CURLE_NONE = "Unknown error";
			ErrorDesc.CURLE_URL_EMPTY = "Url is empty";
			ErrorDesc.CURLE_INVALID_HTTP_TYPE = "Invalid http type";
			// Returned directly for code 1003, because CURLE_CONNECTION_FAIL is listed in
			// isNeedDisableDesc, unlike the other app-defined codes around it.
			ErrorDesc.CURLE_CONNECTION_FAIL = "Connection fail";
			
			// Each code in the 2000–2010 block is listed in isNeedDisableDesc, so these English
			// strings reach callers as they are.
			ErrorDesc.CURLE_MDM_REGISTER_OK = "MDM register OK.";
			ErrorDesc.CURLE_MDM_REG_NEED_POLICY = "Request device manager permission.";
			ErrorDesc.CURLE_MDM_CHECK_LICENSE_FAIL = "Register mobile device to MDM server failed! There is no license available.";
			ErrorDesc.CURLE_MDM_REG_PULL_POLICY_FAIL = "Failed to pull global policy.";
			ErrorDesc.CURLE_MDM_REG_CHECK_DATA_ERROR = "Mdm configuration error. Please contact administrator.";
			ErrorDesc.CURLE_MDM_CFG_GET_MOBILEID_FAIL = "Failed to get device id. Please contact administrator.";
			ErrorDesc.CURLE_MDM_CFG_UQID_NULL = "UQID is empty. Please contact administrator.";
			ErrorDesc.CURLE_MDM_CFG_PARSE_CONFIG_FAIL = "Parse the configuration of mdm register fail. Please contact administrator.";
			ErrorDesc.CURLE_MDM_GET_TOKEN_FAIL = "Failed to Get configuration. Please try again.";
			ErrorDesc.CURLE_MDM_GET_CHECKIN_URL_FAIL = "Failed to get url for check in. Please contact administrator.";
			ErrorDesc.CURLE_MDM_UQIQ_NOT_EQUALS = "Uqid is not equals.";
		}
	}
}
