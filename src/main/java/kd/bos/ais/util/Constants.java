/*
 * Shared string keys, error codes and fixed identifiers for the search module; the two ErrorCode
 * fields resolve their localized messages through ResManager when the class is first loaded.
 */
package kd.bos.ais.util;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;

public class Constants {

	/**
	 * Control keys of the search input box and its result list on the form.
	 */
	public static final String KEY_SEARCH_INPUT_CTRL = "nlp_searching_ctrl";
	public static final String KEY_SEARCH_RESULT_CTRL = "nlp_search_result_ctrl";

	/**
	 * Keys of the server settings map; EsUtil reads connection settings by these names, and they
	 * match the keys DtsUtil writes when it parses the server property.
	 */
	public static final String SERVER_IP = "ip";
	public static final String SERVER_PORT = "port";
	public static final String SERVER_HTTP_PORT = "httpport";
	public static final String SERVER_USERNAME = "username";
	public static final String SERVER_PW = "password";
	public static final String SERVER_SCHEMA = "schema";
	public static final String SERVER_INDEX = "index";
	public static final String SERVER_DATA_TYPE = "data_type";

	//nlu服务异错
	public static final ErrorCode IO_ERROR=new ErrorCode("bos.ais.core.io.err",ResManager.loadKDString("请求服务超时","RequestTIMEOUT","bos-ais-core"));
	//加签错误
	public static final ErrorCode SIGN_ERROR=new ErrorCode("bos.ais.core.sign.err",ResManager.loadKDString("签名出错","SignError","bos-ais-core"));
	//调用自然语言请求异常
	public static final String NLU_ERR_CODE="bos.ais.core.nlu.err";

	//调用自然语言结果集转换异常
	public static final String NLP_PARSE_ERROR_CODE="data.nlp.nl2sql.parse";

	//调用appCloud请求异常
	public static final String KD_APP_CLOUD_ERR_CODE="bos.ais.core.appcloud.err";
	//智能搜索请求服务异常
	public static final String SERVER_ERR_CODE="bos.ais.core.server.err";

	/**
	 * Form identifier of the search configuration entity.
	 */
	public static final String FORM_AIS_SEARCHCONFIG = "ais_search_config";
	public static final String DELIMITER = ";";

	public static final long SEARCH_CONFIG_DATA_PK = 1825549716176342016L;

	public static final long AIS_ENABLE_PK = 2276312436678077440L;

	public static final String KEY_GUIDE_WORDS = "guidewords";
}
