// Stand-in for the renamed marketing SDK's event properties (no registry serves it).
package com.dorsalin.sdk.models

class PropertiesList(val properties: Map<String, Any?>)
