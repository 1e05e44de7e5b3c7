// Reads the payload Java returns from initialise(uiType): {"json": "<uri-encoded JSON>"}.
function readInit(uiType) {
	try {
		var ret = JSInterface.initialise(uiType);
		if (!ret) return null;
		var wrap = JSON.parse(ret);
		if (!wrap || !wrap.json) return null;
		var payload = decodeURIComponent(wrap.json);
		return payload ? JSON.parse(payload) : null;
	} catch (e) {
		return null;
	}
}
