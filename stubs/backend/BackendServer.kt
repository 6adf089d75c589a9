/*
 * Stand-in for the shop's backend API, the service com.lanvetro.mobile.service.retro.BoopiFacade talks to: a
 * plain HTTP server on loopback whose in-memory state is seeded from backend-data.json beside this file. It
 * serves only the endpoints the facade calls. Payment authorisations decline unless a test sets
 * authorisePayments.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.DayOfWeek
import java.util.Currency
import java.util.Locale

class BackendServer(data: JsonObject) {

    /** Set by a test to let payment providers authorise; otherwise every authorisation is declined. */
    @Volatile
    var authorisePayments = false

    private val db = data.deepCopy()
    private val currency = db.str("currency")!!
    private val baskets = LinkedHashMap<String, JsonObject>()
    private val orders = LinkedHashMap<String, JsonObject>()
    private val tokens = HashMap<String, String>()
    private val endpoints = HashMap<String, JsonElement>()
    /** The return and cancel addresses of each PayPal payment set up, by order number. */
    private val paypal = HashMap<String, JsonObject>()

    /** The device endpoints associated through PUT endpoints/{id}, by endpoint id. */
    fun endpoints(): Map<String, JsonElement> = synchronized(endpoints) { HashMap(endpoints) }
    /** The orders placed, oldest first, with the payment instruments they were paid with. */
    fun orders(): List<JsonObject> = synchronized(this) { orders.values.toList() }
    /** Lets a test change a variant's stock once the app has put it in a basket. */
    fun setStock(sku: String, quantity: Int) = master(sku)!!.getAsJsonObject("stock").addProperty(sku, quantity)
    /** Numbered from this instance's start, so requests left over from an earlier instance's session match nothing here. */
    private var ids = (System.nanoTime() / 1000 % 9_000_000).toInt()
    private var server: HttpServer? = null

    val port: Int get() = server!!.address.port

    fun start(port: Int = PORT): BackendServer {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private class Call(val method: String, val store: String?, val path: List<String>, val query: Map<String, String>, val body: JsonElement?, val token: String?) {
        val json: JsonObject get() = body!!.asJsonObject

        fun on(route: String): Boolean {
            val (m, p) = route.split(" ")
            val parts = p.split("/")
            return m == method && parts.size == path.size && parts.indices.all { parts[it] == "*" || parts[it] == path[it] }
        }
    }

    private class Reply(val status: Int, val body: JsonElement? = null, val token: String? = null, val location: String? = null)

    private class Fault(val status: Int, val type: String, message: String) : Exception(message)

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val query = uri.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }
            .associate { dec(it.substringBefore("=")) to dec(it.substringAfter("=", "")) }
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) null else JsonParser.parseString(text)
        val path = uri.rawPath.split("/").filter { it.isNotEmpty() }.map(::dec)
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val reply = try {
            synchronized(this) {
                if ("getCategoryID" in query) deeplinkCategory(uri.path)
                else route(Call(exchange.requestMethod, path.firstOrNull(), path.drop(1), query, body, token))
            }
        } catch (f: Fault) {
            Reply(f.status, obj("_v" to "1", "fault" to obj("type" to f.type, "message" to f.message)))
        }
        val bytes = reply.body?.toString()?.toByteArray() ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", "application/json")
        reply.token?.let { exchange.responseHeaders.add("x-amzn-remapped-authorization", it) }
        reply.location?.let { exchange.responseHeaders.add("Location", it) }
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(c: Call): Reply = with(c) {
        val id = path.getOrElse(1) { "" }
        when {
            on("POST customers/auth") -> auth(c)
            on("POST customers") -> register(json)
            on("POST customers/password_reset") -> Reply(204)
            on("PUT customers/*/password") -> changePassword(customer(id), json)
            on("GET customers/*") -> ok(view(customer(id), query["expand"]))
            on("DELETE customers/*") -> db.getAsJsonArray("customers").remove(customer(id)).let { Reply(204) }
            on("PATCH customers/*") -> ok(view(customer(id).also { c0 -> json.entrySet().filter { it.key !in PRIVATE && it.key !in KEYS }.forEach { c0.add(it.key, it.value) } }, null))
            on("GET customers/*/store_type") -> ok(obj("store_type" to if (ordersOf(id).isEmpty()) "new" else "existing"))
            on("GET customers/*/session_key") -> ok(obj("session_key" to db.str("premier_product_id")))
            on("GET customers/*/product_lists") -> ok(list(coll(customer(id), "product_lists")))
            on("GET customers/*/product_lists/*") -> ok(item(customer(id), "product_lists", path[3]))
            on("POST customers/*/product_lists/*/items") -> ok(addListItem(item(customer(id), "product_lists", path[3]), json))
            on("GET customers/*/inbox") -> ok(obj("messages" to coll(customer(id), "inbox")))
            on("GET customers/*/orders") -> ok(JsonArray().apply { ordersOf(id).forEach { add(orderListItem(it)) } })
            on("GET customers/*/orders/*") -> ok(orderDetails(ordersOf(id).firstOrNull { it.str("order_no") == path[3] } ?: missing("order", path[3])))
            on("GET customers/*/subscriptions") -> ok(subscriptions(customer(id)))
            on("POST customers/*/subscriptions/products") -> subscribe(customer(id), "skus", json.str("sku"))
            on("POST customers/*/subscriptions/categories") -> subscribe(customer(id), "categories", json.str("category_id"))
            on("GET customers/*/baskets") -> customer(id).str("customer_id").let { cid ->
                val open = baskets.values.filter { it.getAsJsonObject("customer_info")?.str("customer_id") == cid }
                ok(obj("total" to open.size, "baskets" to JsonArray().apply { open.forEach(::add) }))
            }
            on("POST customers/*/*") && path[2] in KEYS -> ok(addToCollection(customer(id), path[2], json))
            on("PATCH customers/*/product_lists/*") -> ok(item(customer(id), "product_lists", path[3]).also { merge(it, json) }.also { list ->
                list.getAsJsonArray("customer_product_list_items").map { it.asJsonObject }.filter { it.str("id").isNullOrEmpty() }.forEach { it.addProperty("id", "li${next()}") }
            })
            on("PATCH customers/*/*/*") && path[2] in KEYS -> ok(item(customer(id), path[2], path[3]).also { merge(it, json); onePreferred(customer(id), path[2], it) })
            on("DELETE customers/*/*/*") && path[2] in KEYS -> coll(customer(id), path[2]).remove(item(customer(id), path[2], path[3])).let { Reply(204) }
            on("POST baskets") -> ok(createBasket(body?.asJsonObject?.getAsJsonObject("customer_info")?.str("customer_id") ?: tokens[token], body?.asJsonObject))
            path.firstOrNull() == "baskets" -> basketCall(c, basket(id))
            on("GET delivery/dates") -> ok(JsonArray().apply { deliveryDates().forEach { add(it.toString()) } })
            on("GET delivery/descriptions") -> ok(JsonObject().apply { shippingMethods().forEach { addProperty(it.str("id"), it.str("description")) } })
            // A store whose region lists its delivery countries delivers only to those.
            on("GET countries") -> db.getAsJsonObject("regions").getAsJsonObject(store)?.getAsJsonArray("countries").let { only ->
                ok(JsonArray().apply { db.getAsJsonArray("countries").filter { only == null || it.asJsonObject["country_code"] in only }.forEach(::add) })
            }
            on("GET countries/fields") -> ok(db["country_fields"])
            on("GET payment_methods/card_types") -> ok(db["card_types"])
            on("POST orders") -> ok(placeOrder(basket(json.str("basket_id")!!)))
            on("PATCH orders/*/payment_instruments/*") -> ok(payOrder(order(id), path[3], json))
            on("POST orders/*/recover_basket") -> order(id).let { o ->
                o.addProperty("status", "failed")
                createBasket(o.str("customer_id"), o)
                Reply(204)
            }
            on("POST orders/*/fraud_check") -> ok(obj("status" to "success", "action" to if (authorisePayments) "approve" else "decline"))
            path.firstOrNull() == "payments" || path.firstOrNull() == "giftcards" -> payment(c)
            on("GET gift_certificates/*") -> ok(giftCertificate(id))
            // PayPal's approval page: the buyer is sent back to the return address only when payments are authorised.
            on("GET checkout/approve") -> (paypal[query["order"]] ?: missing("PayPal payment", query["order"].orEmpty())).let { urls ->
                Reply(302, location = if (authorisePayments) "${urls.str("return_url")}?paymentId=PAY-${query["order"]}&token=EC-${query["order"]}&PayerID=PAYER1" else urls.str("cancel_url"))
            }
            // The 3-D Secure challenge page: the card holder passes only when payments are authorised; its text is the result the app reads.
            on("GET 3ds/challenge") -> order(query["order"].orEmpty()).let { o ->
                if (authorisePayments) {
                    // Nothing is asked of the card holder here: the request alone settles the
                    // challenge. A real 3-D Secure challenge makes the card holder authenticate
                    // with their card issuer before any result is given.
                    o.getAsJsonArray("payment_instruments").forEach { merge(it.asJsonObject, obj("authorization_status" to obj("code" to "OK", "message" to "{\"result\":\"SUCCESS\"}"))) }
                    markPaid(o)
                }
                ok(obj("success" to authorisePayments, "message" to if (authorisePayments) "Authenticated" else "The card holder was not authenticated"))
            }
            // The payment service's Worldpay 3-D Secure page: the card holder passes only when payments are authorised; its text is the result the app reads.
            on("GET wp/3ds-result") -> order(query["order"].orEmpty()).let { o ->
                if (authorisePayments) markPaid(o)
                ok(obj("action" to if (authorisePayments) "PAYMENT_SUCCESSFUL" else "PAYMENT_REFUSED"))
            }
            // Clearpay's (Afterpay's) page: the customer is sent back with SUCCESS only when payments are authorised.
            on("GET checkout") -> Reply(302, location = "http://127.0.0.1:$port/uk/PAY-HandleRedirectOCAPI?status=${if (authorisePayments) "SUCCESS" else "CANCELLED"}&orderToken=${query["token"]}")
            // Laybuy's page: the customer comes back with status SUCCESS and the token only when payments are authorised.
            on("GET laybuy/checkout") -> Reply(302, location = "http://127.0.0.1:$port/laybuy/return?status=${if (authorisePayments) "SUCCESS" else "CANCELLED"}&token=${query["token"]}")
            // Zip's page sends the customer on to its result page, approved only when payments are authorised; an approved result pays the order.
            on("GET zip/checkout") -> Reply(302, location = "http://127.0.0.1:$port/pay/zip/result?result=${if (authorisePayments) "approved" else "declined"}&order=${query["order"]}")
            // The Zip checkout route above redirects at once, with no sign-in. This result page
            // then pays the order on the strength of the request alone. On Zip's own checkout, the
            // customer signs in and approves the purchase before coming back.
            on("GET zip/result") -> order(query["order"].orEmpty()).let { o -> (authorisePayments && query["result"] == "approved").also { if (it) markPaid(o) }.let { ok(obj("success" to it)) } }
            on("GET store_credit") -> customers().firstOrNull { it.str("email") == query["email"] }?.getAsJsonObject("store_credit")
                .let { ok(obj("success" to (it != null), "data" to it)) }
            // Only a customer the seed marks as having refused deliveries is found by the cash-on-delivery check, which then closes checkout.
            on("GET cash_on_delivery") -> customers().firstOrNull { it.str("email") == query["email"] && it.has("refused_deliveries") }.let {
                ok(obj("success" to (it != null), "message" to (if (it == null) "No refused deliveries" else ""),
                    "data" to it?.let { c0 -> obj("email" to c0.str("email"), "brand" to "shop", "created_at" to c0.str("creation_date")) }))
            }
            on("GET premier/eligibility") -> db.getAsJsonArray("premier_excluded_postcode_areas").none { query["postcode"].orEmpty().trim().uppercase().takeWhile(Char::isLetter) == it.asString }
                .let { ok(obj("success" to it, "message" to if (it) "" else "Premier does not deliver to this postcode")) }
            on("GET regions") -> ok(db["regions"])
            on("GET content/*") -> ok(if (id.startsWith("(")) id.trim('(', ')').split(",").let { ids ->
                val found = ids.mapNotNull { asset(it) }
                obj("count" to found.size, "total" to found.size, "data" to JsonArray().apply { found.forEach(::add) })
            } else asset(id) ?: missing("content asset", id))
            on("GET content_slots/*") -> ok(obj("id" to id, "slotIds" to (db.getAsJsonObject("slots")[id] ?: missing("content slot", id))))
            on("GET time") -> ok(obj("time" to Instant.now().toString(), "epoch" to System.currentTimeMillis().toString()))
            on("GET tracking_config") -> ok(obj("enabled" to true))
            on("GET categories/*") -> ok(categories().firstOrNull { it.str("id") == id } ?: missing("category", id))
            on("GET products/*") -> ok(if (id.startsWith("(")) id.trim('(', ')').split(",").mapNotNull { sku -> master(sku)?.let { pdp(it).apply { addProperty("id", sku) } } }.let { found ->
                obj("total" to found.size, "data" to JsonArray().apply { found.forEach(::add) })
            } else pdp(master(id) ?: missing("product", id)).apply { addProperty("id", id) })
            on("GET products/*/images") -> (master(id) ?: missing("product", id)).let { p ->
                ok(JsonArray().apply { colors(p).forEach { add(obj("type" to "image", "name" to it, "setType" to "pdp", "src" to image(p, it),
                    "images" to JsonArray().apply { add(obj("url" to image(p, it))) })) } })
            }
            on("GET product_search") -> ok(search(query))
            on("GET search_suggestion") -> ok(obj("categories" to JsonArray().apply {
                categories().filter { c -> products().any { inCategory(it, c.str("id")!!) && it.str("name")!!.contains(query["q"].orEmpty(), true) } }
                    .forEach { add(obj("id" to it.str("id"), "name" to it.str("name"))) }
            }))
            on("GET promotions/*") -> ok(db.getAsJsonObject("coupons").entrySet().map { it.value.asJsonObject }
                .firstOrNull { it.str("promotion_id") == id }?.let { obj("callout_msg" to it.str("callout_msg")) } ?: missing("promotion", id))
            on("GET stock") -> ok(obj("inventory_id" to query["inventory_id"], "inventory" to JsonArray().apply {
                query["skus"].orEmpty().split(",").filter { it.isNotEmpty() }.forEach { add(obj("sku" to it, "quantity" to stock(it))) }
            }))
            on("POST visual_search") -> ok(visualSearch(photoMatch(json.str("image"))))
            on("GET visual_search") -> ok(visualSearch(query["image_url"]))
            on("GET address_lookup") -> ok(obj("Items" to JsonArray().apply {
                lookup().filter { a -> listOf("line1", "postal_code", "city").any { a.str(it)!!.contains(query["text"].orEmpty(), true) } }
                    .forEach { add(obj("Id" to it.str("id"), "Type" to "Address", "Text" to it.str("line1"), "Description" to "${it.str("city")}, ${it.str("postal_code")}", "Highlight" to "")) }
            }))
            on("GET address_lookup/*") -> ok(obj("Items" to JsonArray().apply {
                lookup().filter { it.str("id") == id }.forEach { add(obj("Line1" to it.str("line1"), "City" to it.str("city"), "PostalCode" to it.str("postal_code"))) }
            }))
            on("GET pickup_locations") -> ok(JsonArray().apply { pickupLocations(query["postcode"].orEmpty()).forEach(::add) })
            // The map's geocoding service, at maps/api/geocode/json (its first segment stands where a site's prefix does).
            on("GET api/geocode/json") -> ok(geocode(query))
            on("GET challenges/*/leaderboard") -> leaderBoard(id).let { ok(obj("size" to it.size(), "leader_board_ranking" to it)) }
            on("GET challenges/*/customers/*") -> ok(leaderBoard(id).map { it.asJsonObject }.firstOrNull { it.str("customer_id") == path[3] } ?: missing("challenger", path[3]))
            on("PUT challenges/*/customers/*") -> challenge(id).add(path[3], json).let { Reply(204) }
            on("PUT endpoints/*") -> synchronized(endpoints) { endpoints.put(id, json) }.let { Reply(204) }
            else -> throw Fault(404, "NotFoundException", "No resource ${c.method} ${path.joinToString("/")}")
        }
    }

    // Customers

    private fun auth(c: Call): Reply {
        val customer = when (c.json.str("type")) {
            "guest" -> obj("customer_id" to "g${next()}", "auth_type" to "guest").also { db.getAsJsonArray("customers").add(it) }
            "credentials" -> customers().firstOrNull { it.str("login") == c.json.str("username") && it.str("password") == c.json.str("password") }
                ?: throw Fault(401, "AuthenticationFailedException", "The email or password is wrong")
            "refresh" -> tokens[c.token]?.let(::customer) ?: throw Fault(401, "InvalidAccessTokenException", "The session has ended")
            else -> throw Fault(400, "InvalidAuthTypeException", "Unknown auth type")
        }
        return Reply(200, view(customer, null), issue(customer))
    }

    private fun register(body: JsonObject): Reply {
        val fields = body.getAsJsonObject("customer")
        if (customers().any { it.str("login") == fields.str("email") }) throw Fault(400, "LoginAlreadyInUseException", "This email already has an account")
        checkPassword(body.str("password"))
        val n = next()
        val customer = fields.deepCopy().also {
            merge(it, obj("customer_id" to "c%04d".format(n), "customer_no" to "%05d".format(n), "login" to fields.str("email"), "auth_type" to "registered",
                "password" to body.str("password"), "creation_date" to Instant.now().toString()))
        }
        db.getAsJsonArray("customers").add(customer)
        return Reply(200, view(customer, null), issue(customer))
    }

    private fun changePassword(customer: JsonObject, body: JsonObject): Reply {
        if (customer.str("password") != body.str("current_password")) throw Fault(401, "AuthenticationFailedException", "The current password is wrong")
        checkPassword(body.str("password"))
        customer.addProperty("password", body.str("password"))
        return Reply(204)
    }

    private fun checkPassword(password: String?) {
        if (password == null || password.length < 8 || password.none(Char::isDigit))
            throw Fault(400, "InvalidPasswordException", "A password needs 8 characters or more, with a number")
    }

    private fun issue(customer: JsonObject) = "tok-${next()}-${customer.str("customer_id")}".also { tokens[it] = customer.str("customer_id")!! }

    private fun customers() = db.getAsJsonArray("customers").map { it.asJsonObject }

    private fun customer(idOrToken: String) =
        customers().firstOrNull { it.str("customer_id") == idOrToken || it.str("customer_id") == tokens[idOrToken] } ?: missing("customer", idOrToken)

    private fun view(customer: JsonObject, expand: String?) = customer.deepCopy().also { v ->
        (PRIVATE + KEYS.keys).forEach { v.remove(it) }
        if (expand.orEmpty().contains("addresses")) v.add("addresses", coll(customer, "addresses"))
        if (expand.orEmpty().contains("paymentinstruments")) v.add("payment_instruments", coll(customer, "payment_instruments"))
    }

    private fun coll(customer: JsonObject, name: String): JsonArray = customer.getAsJsonArray(name) ?: JsonArray().also { customer.add(name, it) }

    private fun item(customer: JsonObject, name: String, itemId: String) =
        coll(customer, name).map { it.asJsonObject }.firstOrNull { it.str(KEYS[name]!!) == itemId } ?: missing(name, itemId)

    private fun addToCollection(customer: JsonObject, name: String, body: JsonObject): JsonObject {
        val added = body.deepCopy()
        if (added.str(KEYS[name]!!) == null) added.addProperty(KEYS[name], "${name.take(2)}${next()}")
        added.getAsJsonObject("payment_card")?.let { card ->
            card.str("number")?.let { number -> card.addProperty("masked_number", "*".repeat(number.length - 4) + number.takeLast(4)) }
            card.remove("number")
            if (added.str("payment_method_id") == null) added.addProperty("payment_method_id", "CREDIT_CARD")
        }
        if (name == "product_lists" && added["customer_product_list_items"] == null) added.add("customer_product_list_items", JsonArray())
        coll(customer, name).add(added)
        onePreferred(customer, name, added)
        return added
    }

    /** A customer has one preferred address: one marked preferred leaves the others not preferred. */
    private fun onePreferred(customer: JsonObject, name: String, address: JsonObject) {
        if (name == "addresses" && address["preferred"]?.asBoolean == true)
            coll(customer, name).map { it.asJsonObject }.filter { it !== address }.forEach { it.addProperty("preferred", false) }
    }

    private fun addListItem(list: JsonObject, body: JsonObject): JsonObject {
        val items = list.getAsJsonArray("customer_product_list_items")
        items.map { it.asJsonObject }.firstOrNull { it.str("product_id") == body.str("product_id") }
            ?: items.add(obj("id" to "li${next()}", "product_id" to body.str("product_id"), "quantity" to body.num("quantity").toInt(), "creation_date" to Instant.now().toString()))
        return list
    }

    private fun subscriptions(customer: JsonObject) = customer.getAsJsonObject("subscriptions")
        ?: obj("customer_id" to customer.str("customer_id"), "skus" to JsonArray(), "categories" to JsonArray()).also { customer.add("subscriptions", it) }

    private fun subscribe(customer: JsonObject, kind: String, value: String?): Reply {
        val values = subscriptions(customer).getAsJsonArray(kind)
        if (values.none { it.asString == value }) values.add(value)
        return ok(obj("success" to true, "message" to ""))
    }

    // Baskets

    private fun basket(basketId: String) = baskets[basketId] ?: missing("basket", basketId)

    private fun createBasket(customerId: String?, from: JsonObject?): JsonObject {
        // A customer keeps one open basket: asking for an empty one while they hold one hands that one back.
        if (customerId != null && from?.get("product_items") == null)
            baskets.values.firstOrNull { it.getAsJsonObject("customer_info").str("customer_id") == customerId }?.let { return total(it) }
        val basket = obj("basket_id" to "b${next()}", "currency" to currency, "customer_info" to obj("customer_id" to customerId),
            "product_items" to JsonArray(), "shipments" to JsonArray().apply { add(obj("shipment_id" to "me")) },
            "payment_instruments" to JsonArray(), "coupon_items" to JsonArray())
        from?.getAsJsonArray("product_items")?.forEach { addItem(basket, it.asJsonObject) }
        // A basket made from another (a failed order's reopened) keeps its shipment's address and shipping method.
        from?.getAsJsonArray("shipments")?.firstOrNull()?.asJsonObject?.let { s ->
            listOf("shipping_address", "shipping_method").forEach { k -> s[k]?.let { shipment(basket, "me").add(k, it.deepCopy()) } }
        }
        baskets[basket.str("basket_id")!!] = basket
        return total(basket)
    }

    private fun basketCall(c: Call, basket: JsonObject): Reply = with(c) {
        val items = basket.getAsJsonArray("product_items")
        when {
            on("GET baskets/*") -> Unit
            on("PATCH baskets/*") -> basket.addProperty("currency", json.str("currency"))
            on("PUT baskets/*/customer") -> basket.getAsJsonObject("customer_info").addProperty("email", json.str("email"))
            on("POST baskets/*/items") -> body!!.asJsonArray.forEach { addItem(basket, it.asJsonObject) }
            on("PATCH baskets/*/items/*") -> basketItem(basket, path[3]).let { old ->
                items.remove(old)
                addItem(basket, json)
            }
            on("DELETE baskets/*/items/*") -> items.remove(basketItem(basket, path[3]))
            on("POST baskets/*/coupons") -> {
                val code = json.str("code").orEmpty().uppercase()
                if (!db.getAsJsonObject("coupons").has(code)) throw Fault(400, "InvalidCouponCodeException", "The code $code is not valid")
                basket.getAsJsonArray("coupon_items").add(obj("coupon_item_id" to "ci${next()}", "code" to code, "valid" to true, "status_code" to "applied"))
            }
            on("DELETE baskets/*/coupons/*") -> basket.getAsJsonArray("coupon_items").asList().removeAll { it.asJsonObject.str("coupon_item_id") == path[3] }
            on("POST baskets/*/payment_instruments") -> json.deepCopy().let { pi ->
                pi.str("gift_certificate_code")?.let { giftCertificate(it) }
                pi.addProperty("payment_instrument_id", "pi${next()}")
                basket.getAsJsonArray("payment_instruments").add(pi)
                // A Klarna instrument opens a pay-later session, which the basket carries for the app's payment view.
                if (pi.str("payment_method_id").orEmpty().startsWith("Klarna")) basket.addProperty("c_Klarna_SessionResponse", obj("session_id" to "ks-${basket.str("basket_id")}",
                    "client_token" to "kct-${basket.str("basket_id")}", "payment_method_categories" to listOf(obj("identifier" to "pay_later"))).toString())
            }
            on("DELETE baskets/*/payment_instruments/*") -> basket.getAsJsonArray("payment_instruments").asList().removeAll { it.asJsonObject.str("payment_instrument_id") == path[3] }
            on("PUT baskets/*/billing_address") -> {
                basket.add("billing_address", json)
                if (query["use_as_shipping"] == "true") shipment(basket, "me").add("shipping_address", json)
            }
            on("PUT baskets/*/shipments/*/shipping_address") -> shipment(basket, path[3]).add("shipping_address", json)
            on("PATCH baskets/*/shipments/*") -> shipment(basket, path[3]).let { s ->
                json.getAsJsonObject("shipping_method")?.str("id")?.let { mid ->
                    s.add("shipping_method", shippingMethods().firstOrNull { it.str("id") == mid } ?: missing("shipping method", mid))
                }
                json.str("c_dpdDeliveryDate")?.let { s.addProperty("c_dpdDeliveryDate", it) }
            }
            on("GET baskets/*/shipments/me/shipping_methods") -> return ok(obj("applicable_shipping_methods" to db["shipping_methods"],
                "default_shipping_method_id" to (query["preferred"] ?: shippingMethods().first().str("id"))))
            on("GET baskets/*/stock_check") -> {
                items.map { it.asJsonObject }.firstOrNull { stock(it.str("product_id")!!) < it.num("quantity") }
                    ?.let { throw Fault(409, "ProductItemNotAvailableException", "${it.str("product_name")} is out of stock") }
                return Reply(204)
            }
            else -> throw Fault(404, "NotFoundException", "No resource ${c.method} ${path.joinToString("/")}")
        }
        ok(total(basket))
    }

    private fun basketItem(basket: JsonObject, itemId: String) =
        basket.getAsJsonArray("product_items").map { it.asJsonObject }.firstOrNull { it.str("item_id") == itemId } ?: missing("basket item", itemId)

    private fun shipment(basket: JsonObject, shipmentId: String) =
        basket.getAsJsonArray("shipments").map { it.asJsonObject }.firstOrNull { it.str("shipment_id") == shipmentId } ?: missing("shipment", shipmentId)

    /** Adds a line, or more of a line already there, refusing skus the shop does not have or has too few of. */
    private fun addItem(basket: JsonObject, item: JsonObject) {
        val id = item.str("product_id")!!
        // the app adds the Premier product by its own id; its one colour and size stand for it
        val sku = master(id)?.takeIf { id == db.str("premier_product_id") }?.let { "$id-${colors(it)[0]}-${sizes(it)[0]}" } ?: id
        val product = master(sku)?.takeIf { sku.count { it == '-' } == 2 }
            ?: throw Fault(400, "ProductItemNotAvailableException", "Choose a colour and size of $sku")
        val line = basket.getAsJsonArray("product_items").map { it.asJsonObject }.firstOrNull { it.str("product_id") == id }
        val quantity = item.num("quantity").toInt().coerceAtLeast(1) + (line?.num("quantity")?.toInt() ?: 0)
        if (stock(sku) < quantity) throw Fault(400, "ProductItemNotAvailableException", "Only ${stock(sku)} of ${product.str("name")} left")
        val (_, color, size) = sku.split("-")
        val target = line ?: obj("item_id" to "i${next()}").also { basket.getAsJsonArray("product_items").add(it) }
        merge(target, obj("product_id" to id, "product_name" to product.str("name"), "item_text" to product.str("name"), "quantity" to quantity,
            "base_price" to unitPrice(product), "color" to color, "size" to size, "image_url" to image(product, color)))
    }

    /** Works out line prices, the coupon discount, delivery and the order total. */
    private fun total(basket: JsonObject): JsonObject {
        var subTotal = 0.0
        basket.getAsJsonArray("product_items").forEach { it.asJsonObject.apply {
            val price = round(num("base_price") * num("quantity"))
            addProperty("price", price)
            addProperty("price_after_item_discount", price)
            subTotal += price
        } }
        val coupon = basket.getAsJsonArray("coupon_items").firstOrNull()?.asJsonObject
        val promotion = coupon?.let { db.getAsJsonObject("coupons").getAsJsonObject(it.str("code")) }
        val discount = round(subTotal * (promotion?.num("percent") ?: 0.0) / 100)
        basket.add("order_price_adjustments", JsonArray().apply {
            promotion?.let { add(obj("promotion_id" to it.str("promotion_id"), "coupon_code" to coupon.str("code"), "price" to -discount,
                "couponDetails" to obj("callout_msg" to it.str("callout_msg")))) }
        })
        val shipping = shipment(basket, "me").getAsJsonObject("shipping_method")?.num("price") ?: 0.0
        merge(basket, obj("product_sub_total" to round(subTotal), "product_total" to round(subTotal - discount), "shipping_total" to shipping,
            "shipping_items" to listOf(obj("item_id" to "si-me", "shipment_id" to "me", "price" to shipping)),
            "tax_total" to 0.0, "order_total" to round(subTotal - discount + shipping)))
        return basket
    }

    // Orders and payments

    private fun order(orderNo: String) = orders[orderNo] ?: missing("order", orderNo)

    private fun ordersOf(customerId: String) = customer(customerId).str("customer_id").let { cid -> orders.values.filter { it.str("customer_id") == cid } }

    private fun placeOrder(basket: JsonObject): JsonObject {
        if (basket.getAsJsonArray("product_items").size() == 0) throw Fault(400, "EmptyBasketException", "The basket is empty")
        val order = total(basket).deepCopy()
        merge(order, obj("order_no" to "%08d".format(next()), "status" to "created", "payment_status" to "not_paid", "confirmation_status" to "not_confirmed",
            "customer_id" to basket.getAsJsonObject("customer_info").str("customer_id"), "creation_date" to Instant.now().toString(),
            // A seed with internal_orders places orders whose card is paid through the internal payment service.
            "c_orderTypeInternal" to (db["internal_orders"]?.asBoolean == true)))
        order.getAsJsonArray("payment_instruments").forEach { pi ->
            if (pi.asJsonObject["amount"] == null) pi.asJsonObject.addProperty("amount", order.num("order_total"))
        }
        baskets.remove(basket.str("basket_id"))
        orders[order.str("order_no")!!] = order
        return order
    }

    private fun payOrder(order: JsonObject, instrumentId: String, body: JsonObject): JsonObject {
        if (order["c_orderTypeInternal"]?.asBoolean == true) throw Fault(400, "InternalOrderException", "This order is paid through the payment service")
        val instrument = order.getAsJsonArray("payment_instruments").map { it.asJsonObject }
            .firstOrNull { it.str("payment_instrument_id") == instrumentId } ?: missing("payment instrument", instrumentId)
        val method = body.str("payment_method_id") ?: instrument.str("payment_method_id")
        // A saved card the seed marks "three_ds" asks for a 3-D Secure challenge first; the challenge page then decides.
        if (body.str("customer_payment_instrument_id")?.let { item(customer(order.str("customer_id")!!), "payment_instruments", it).has("three_ds") } == true) return order.also {
            merge(instrument, obj("authorization_status" to obj("code" to "ADYEN_3DS_REQUIRED", "message" to obj("orderNo" to order.str("order_no"), "paRequest" to "PAREQ-${order.str("order_no")}", "md" to "MD1").toString())))
        }
        // Clearpay (Afterpay) hands back a token for its own page, where the customer approves; authorize then pays.
        if (method == "CLEARPAY" || method == "AFTERPAY") return order.also { merge(instrument, obj("authorization_status" to obj("code" to "PENDING", "message" to obj("apToken" to "AP-${order.str("order_no")}").toString()))) }
        // Laybuy hands back its page and token, where the customer approves; authorize then pays.
        if (method == "LAYBUY") return order.also { merge(instrument, obj("authorization_status" to obj("code" to "OK", "message" to obj("result" to "SUCCESS", "lbToken" to "LB-${order.str("order_no")}", "redirectUrl" to "http://127.0.0.1:$port/pay/laybuy/checkout?token=LB-${order.str("order_no")}").toString()))) }
        // Zip hands back its page and id, where the customer approves; its result page then pays.
        if (method == "ZipPay") return order.also { merge(instrument, obj("authorization_status" to obj("code" to "PENDING", "message" to obj("id" to "ZIP-${order.str("order_no")}", "uri" to "http://127.0.0.1:$port/pay/zip/checkout?order=${order.str("order_no")}").toString()))) }
        if (method !in HOUSE_METHODS && !authorisePayments) throw Fault(400, "PaymentDeclinedException", "The payment was declined")
        val amount = if (body.has("amount")) body.num("amount") else instrument.num("amount")
        when (method) {
            "GIFT_CERTIFICATE" -> debit(giftCertificateEntry(instrument.str("gift_certificate_code").orEmpty()), amount)
            "STORE_CREDITS" -> debit(customer(order.str("customer_id")!!).getAsJsonObject("store_credit") ?: missing("store credit", order.str("customer_id")!!), amount)
        }
        // The payment's custom attributes, such as the merchant id, stay on the order's instrument.
        body.entrySet().filter { it.key.startsWith("c_") }.forEach { instrument.add(it.key, it.value) }
        merge(instrument, obj("amount" to amount, "authorization_status" to obj("code" to "OK", "message" to "{\"result\":\"SUCCESS\"}")))
        if (order.getAsJsonArray("payment_instruments").all { it.asJsonObject.has("authorization_status") }) markPaid(order)
        return order
    }

    private fun markPaid(order: JsonObject) = merge(order, obj("payment_status" to "paid", "status" to "new"))

    private fun debit(account: JsonObject, amount: Double) {
        if (account.num("balance") < amount) throw Fault(400, "InsufficientBalanceException", "The balance does not cover $amount")
        account.addProperty("balance", round(account.num("balance") - amount))
    }

    /** The payment providers: each declines unless a test has set authorisePayments. */
    private fun payment(c: Call): Reply = with(c) {
        val yes = authorisePayments
        when {
            on("POST payments/klarna/authorize") -> ok(obj("authorization_token" to if (yes) "klarna-${json.str("order_no")}" else ""))
            on("POST payments/afterpay/authorize") || on("POST payments/laybuy/authorize") -> {
                if (yes) markPaid(order(json.str("order_no").orEmpty()))
                ok(obj("authorized" to yes, "message" to if (yes) "" else "Declined"))
            }
            on("POST payments/*/instructions") -> ok(JsonObject().apply {
                json.getAsJsonArray("payment_instruments")?.forEach { add(it.asJsonObject.str("payment_instrument_id"), obj("url" to "payments/${path[1]}/cards/${json.str("order_no")}", "action" to "POST_CC_DETAILS")) }
            })
            on("POST giftcards/balance") -> json.getAsJsonArray("cardData").first().asJsonObject.let { card ->
                val entry = giftCard(card)
                ok(obj("status" to 0, "status_description" to "OK", "data" to obj("balance_total" to (entry?.num("balance") ?: -1.0), "balance_details" to JsonArray())))
            }
            on("POST giftcards/void") -> ok(obj("status" to 0, "status_description" to "OK", "data" to obj("customer_transaction_ref" to json.str("customer_transaction_ref"))))
            on("POST payments/paypal/setup") -> json.str("order_no")!!.let { no ->
                paypal[no] = json.getAsJsonObject("redirect_urls")
                ok(obj("id" to "PAY-$no", "links" to JsonArray().apply { add(obj("rel" to "approval_url", "href" to "http://127.0.0.1:$port/paypal/checkout/approve?order=$no")) }))
            }
            on("POST payments/*/3ds") -> ok(obj("url" to "http://127.0.0.1:$port/${path[1]}/3ds/challenge?order=${json.str("orderNo")}", "Cookie" to "session=3ds", "SetCookieValues" to JsonArray()))
            !yes -> throw Fault(402, "PaymentDeclinedException", "The payment was declined")
            // The internal payment service pays the order's card; a saved card the seed marks "three_ds" goes to its Worldpay 3-D Secure page first.
            on("POST payments/*/cards/*") -> order(path[3]).let { o ->
                val card = customer(o.str("customer_id")!!).getAsJsonArray("payment_instruments")?.map { it.asJsonObject }
                    ?.firstOrNull { json.str("cardToken") != null && it.getAsJsonObject("payment_card")?.str("credit_card_token") == json.str("cardToken") }
                if (card?.has("three_ds") == true) ok(obj("action" to "3DS1_REDIRECT", "redirectUrl" to "http://127.0.0.1:$port/${path[1]}/wp/3ds-result?order=${o.str("order_no")}"))
                else markPaid(o).let { ok(obj("action" to "PAYMENT_SUCCESSFUL", "description" to "Authorised")) }
            }
            on("POST giftcards/redeem") -> json.getAsJsonArray("cardData").map { it.asJsonObject }.onEach { debit(giftCard(it) ?: missing("gift card", it.str("number")!!), it.num("transaction_value")) }.let { ok(obj("status" to 0, "status_description" to "OK", "data" to obj("customer_transaction_ref" to json.str("customer_transaction_ref"),
                "redeem_reference" to next(), "total_transaction_value" to it.sumOf { c0 -> c0.num("transaction_value") }, "redeem_details" to JsonArray()))) }
            else -> ok(obj("action" to "PAYMENT_SUCCESSFUL", "description" to "Authorised"))
        }
    }

    /** The gift card of a card's number, when its PIN matches. */
    private fun giftCard(card: JsonObject) = db.getAsJsonObject("gift_cards").getAsJsonObject(card.str("number"))?.takeIf { it.str("pin") == card.str("pin") }

    private fun giftCertificateEntry(code: String) = db.getAsJsonObject("gift_certificates").getAsJsonObject(code) ?: missing("gift certificate", code)

    private fun giftCertificate(code: String) = giftCertificateEntry(code).let {
        obj("voucherCode" to code, "balance" to it.num("balance"), "amount" to it.num("balance"), "c_currency" to it.str("currency"),
            "recipient_email" to it.str("recipient_email"), "enabled" to true, "status" to "issued")
    }

    private fun orderListItem(order: JsonObject) = obj("order_number" to order.str("order_no"), "created_iso_date" to order.str("creation_date")!!.take(10),
        "created_date" to order.str("creation_date")!!.take(10), "order_currency" to order.str("currency"), "order_total" to order.num("order_total"),
        "order_total_formatted" to money(order.num("order_total"), order.str("currency")), "order_status_id" to statusId(order),
        "product_skus" to JsonArray().apply { lines(order).forEach { add(it.str("product_id")) } },
        "product_image_urls" to JsonArray().apply { lines(order).forEach { add(it.str("image_url")) } })

    private fun orderDetails(order: JsonObject): JsonObject {
        val shipment = order.getAsJsonArray("shipments").first().asJsonObject
        val address = shipment.getAsJsonObject("shipping_address")
        val card = order.getAsJsonArray("payment_instruments").firstOrNull()?.asJsonObject
        return obj("order_number" to order.str("order_no"), "order_status" to order.str("status"), "created_iso_date" to order.str("creation_date")!!.take(10),
            "created_date" to order.str("creation_date")!!.take(10), "currency" to order.str("currency"),
            "product_items" to JsonArray().apply { lines(order).forEach { add(it.deepCopy().apply { addProperty("price_formatted", money(it.num("price"), order.str("currency"))) }) } },
            "delivery_total" to order.num("shipping_total"), "order_total" to order.num("order_total"),
            "delivery_total_formatted" to money(order.num("shipping_total"), order.str("currency")), "order_total_formatted" to money(order.num("order_total"), order.str("currency")),
            "delivery" to obj("method" to shipment.getAsJsonObject("shipping_method")?.str("name"), "delivery_address" to address?.let {
                obj("name" to "${it.str("first_name")} ${it.str("last_name")}", "address" to it.str("address1"), "city" to it.str("city"), "postal_code" to it.str("postal_code"))
            }),
            "payment" to card?.let { obj("payment_method" to it.str("payment_method_id"), "card_type" to it.getAsJsonObject("payment_card")?.str("card_type"),
                "last4_card_digits" to it.getAsJsonObject("payment_card")?.str("masked_number")?.takeLast(4)) },
            // one parcel holding every line, tracked at the carrier's page for the order
            "tracking" to obj("parcels" to JsonArray().apply { add(obj("status" to order.str("status"), "tracking_code" to order.str("order_no"),
                "tracking_url" to "https://track.shop.example/${order.str("order_no")}", "items" to JsonArray().apply {
                    lines(order).forEach { add(obj("code" to it.str("product_id"), "quantity" to it.num("quantity").toInt())) } })) }))
    }

    private fun statusId(order: JsonObject) = when {
        order.str("status") == "failed" -> 9
        order.str("payment_status") == "paid" -> 6
        else -> 7
    }

    private fun lines(order: JsonObject) = order.getAsJsonArray("product_items").map { it.asJsonObject }

    /** An amount as the shop shows it, with its currency's symbol: 28.0 in GBP is "£28.00". */
    private fun money(amount: Double, currencyCode: String?) = Currency.getInstance(currencyCode ?: currency).getSymbol(Locale.ENGLISH) + "%.2f".format(Locale.ENGLISH, amount)

    // Catalogue and content

    private fun products() = db.getAsJsonArray("products").map { it.asJsonObject }

    private fun categories() = db.getAsJsonArray("categories").map { it.asJsonObject }

    private fun shippingMethods() = db.getAsJsonArray("shipping_methods").map { it.asJsonObject }

    private fun lookup() = db.getAsJsonArray("address_lookup").map { it.asJsonObject }

    /** Pick-up points within 30 km of the centre of the postcode's district, nearest first, with their distance in km and the same hours every day. */
    private fun pickupLocations(postCode: String): List<JsonObject> {
        val district = postCode.uppercase().filterNot(Char::isWhitespace).dropLast(3)
        val (lat, lon) = db.getAsJsonObject("postcode_districts").getAsJsonArray(district)?.map { it.asDouble } ?: missing("postcode district", district)
        return db.getAsJsonArray("pickup_locations").map { it.asJsonObject.deepCopy() }.onEach { p ->
            val (dLat, dLon) = listOf(p.num("latitude") - lat, p.num("longitude") - lon).map(Math::toRadians)
            val a = Math.pow(Math.sin(dLat / 2), 2.0) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(p.num("latitude"))) * Math.pow(Math.sin(dLon / 2), 2.0)
            p.addProperty("distance", round(12742 * Math.asin(Math.sqrt(a))))
            val hours = p.remove("hours").asJsonArray.map { it.asInt }
            p.add("openingHours", gson.toJsonTree(DayOfWeek.values().map { obj("dayOfWeek" to it.name, "from" to obj("hour" to hours[0]), "to" to obj("hour" to hours[1])) }))
        }.filter { it.num("distance") <= 30 }.sortedBy { it.num("distance") }
    }

    /**
     * The geocoding service's answer from the seed's geocode places: to latlng= the nearest place; to address= each place
     * in the country that components= names where every typed word begins a word of its address; none is ZERO_RESULTS.
     */
    private fun geocode(q: Map<String, String>): JsonObject {
        val places = db.getAsJsonArray("geocode").map { it.asJsonObject }
        fun words(text: String) = text.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
        fun country(p: JsonObject) = Locale("", p.str("country")!!).getDisplayCountry(Locale.ENGLISH)
        fun formatted(p: JsonObject) = listOfNotNull("${p.str("number")} ${p.str("street")}", p.str("area"), listOfNotNull(p.str("city"), p.str("postal_code")).joinToString(" "), country(p)).joinToString(", ")
        // A latlng= request gets one result, the seed place nearest by plain latitude/longitude
        // difference, however far away it lies. The geocoding service's reverse lookup answers
        // with several results, from street address up to country.
        val found = q["latlng"]?.split(",")?.map { it.trim().toDouble() }?.let { (lat, lng) -> listOfNotNull(places.minByOrNull { Math.hypot(it.num("lat") - lat, it.num("lng") - lng) }) }
            ?: q["components"].orEmpty().split("|").firstOrNull { it.startsWith("country:") }?.substringAfter(":").let { code ->
                val typed = words(q["address"].orEmpty())
                // Each typed word must begin a word of the place's formatted address, so a
                // misspelt word finds nothing. The geocoding service accepts misspelt or partial
                // addresses and marks such answers with partial_match, which is never set here.
                places.filter { p -> (code == null || p.str("country").equals(code, true)) && typed.isNotEmpty() && typed.all { t -> words(formatted(p)).any { it.startsWith(t) } } }
            }
        // location_type is always ROOFTOP here, while the geocoding service sets ROOFTOP,
        // RANGE_INTERPOLATED, GEOMETRIC_CENTER or APPROXIMATE according to its precision. Each
        // result also lacks the place_id and types fields the service returns. No API key is read
        // or checked, whereas the service answers REQUEST_DENIED when the key is missing or
        // invalid.
        return obj("status" to if (found.isEmpty()) "ZERO_RESULTS" else "OK", "results" to found.map { p ->
            obj("formatted_address" to formatted(p), "geometry" to obj("location" to obj("lat" to p.num("lat"), "lng" to p.num("lng")), "location_type" to "ROOFTOP"),
                "address_components" to listOf("number" to "street_number", "street" to "street_address", "area" to "sublocality", "city" to "locality", "postal_code" to "postal_code")
                    .mapNotNull { (key, type) -> p.str(key)?.let { obj("long_name" to it, "short_name" to it, "types" to listOf(type)) } } +
                    obj("long_name" to country(p), "short_name" to p.str("country"), "types" to listOf("country")))
        })
    }

    private fun master(id: String) = products().firstOrNull { it.str("id") == id.substringBefore("-") }

    private fun colors(p: JsonObject) = p.getAsJsonArray("colors").map { it.asJsonObject.str("id")!! }

    private fun sizes(p: JsonObject) = p.getAsJsonArray("sizes").map { it.asString }

    private fun unitPrice(p: JsonObject) = p.get("sale_price")?.asDouble ?: p.num("price")

    private fun image(p: JsonObject, color: String) = "${db.str("image_base")}${p.str("id")}_$color.jpg"

    /** Stock of a variant, or of all variants of a product. */
    private fun stock(sku: String): Int {
        val p = master(sku) ?: return 0
        val levels = p.getAsJsonObject("stock")
        fun of(variant: String) = (levels[variant] ?: levels["default"])?.asInt ?: 0
        return if (sku.count { it == '-' } == 2) of(sku) else colors(p).sumOf { c -> sizes(p).sumOf { s -> of("${p.str("id")}-$c-$s") } }
    }

    private fun inCategory(p: JsonObject, categoryId: String): Boolean =
        generateSequence(p.str("category")) { id -> categories().firstOrNull { it.str("id") == id }?.str("parent_category_id") }.any { it == categoryId }

    private fun attribute(id: String, name: String, values: List<Pair<String, String>>, orderable: (String) -> Boolean) = obj("_type" to "product_variation_attribute",
        "id" to id, "name" to name, "values" to JsonArray().apply {
            values.forEach { (value, label) -> add(obj("_type" to "product_variation_attribute_value", "value" to value, "name" to label, "orderable" to orderable(value))) }
        })

    private fun attributes(p: JsonObject) = JsonArray().apply {
        val id = p.str("id")
        add(attribute("color", "Colour", p.getAsJsonArray("colors").map { it.asJsonObject.str("id")!! to it.asJsonObject.str("name")!! }) { c -> sizes(p).any { stock("$id-$c-$it") > 0 } })
        add(attribute("size", "Size", sizes(p).map { it to it }) { s -> colors(p).any { stock("$id-$it-$s") > 0 } })
    }

    private fun pdp(p: JsonObject): JsonObject {
        val id = p.str("id")!!
        val variants = colors(p).flatMap { c -> sizes(p).map { s -> Triple("$id-$c-$s", c, s) } }
        return obj("_v" to "1", "_type" to "product", "currency" to currency, "id" to id, "name" to p.str("name"), "short_description" to p.str("description"),
            "c_composition" to p.str("composition"), "c_category" to p.str("category"), "price" to unitPrice(p), "c_basePrice" to p.num("price"),
            "c_promoPrice" to p.get("sale_price"), "c_showSalesTag" to p.has("sale_price"), "c_default_variant_id" to variants.first().first,
            "c_defaultColor" to obj("value" to colors(p).first()), "master" to obj("_type" to "master", "master_id" to id, "orderable" to (stock(id) > 0), "price" to unitPrice(p)),
            "type" to obj("_type" to "product_type", "master" to true, "set" to p.has("set_products")), "variation_attributes" to attributes(p),
            "product_promotions" to p.get("promotions"), "c_set_masters" to p.get("set_products"),
            "variants" to JsonArray().apply { variants.forEach { (sku, c, s) ->
                add(obj("_type" to "variant", "product_id" to sku, "orderable" to (stock(sku) > 0), "price" to unitPrice(p), "variation_values" to obj("color" to c, "size" to s)))
            } },
            "image_groups" to JsonArray().apply { colors(p).forEach { c ->
                add(obj("_type" to "image_group", "view_type" to "large", "images" to JsonArray().apply { add(obj("_type" to "image", "link" to image(p, c), "alt" to p.str("name"))) }))
            } })
    }

    private fun hit(p: JsonObject) = obj("_type" to "product_search_hit", "hit_type" to "master", "product_id" to p.str("id"), "product_name" to p.str("name"),
        "currency" to currency, "price" to unitPrice(p), "c_basePrice" to p.num("price"), "c_promoPrice" to p.get("sale_price"), "c_showSalesTag" to p.has("sale_price"),
        "orderable" to (stock(p.str("id")!!) > 0), "image" to obj("_type" to "image", "link" to image(p, colors(p).first())),
        "product_type" to obj("_type" to "product_type", "master" to true, "set" to p.has("set_products")), "c_set_masters" to p.get("set_products"),
        "c_variation_attributes" to JsonArray().apply { add(attributes(p)[0]) })

    /** Filters by text and refinements (refine_N=attribute=v1|v2, or attribute=v1|v2), then sorts and pages. */
    private fun search(q: Map<String, String>): JsonObject {
        val refine = q.filterKeys { it.startsWith("refine") }.values.map { it.substringBefore("=") to it.substringAfter("=") } +
            q.filterKeys { it in REFINABLE }.toList()
        val matches = products().filter { p ->
            val text = q["q"]?.trim().orEmpty()
            (text.isEmpty() || p.str("id")!!.equals(text.substringBefore("-"), true) || p.str("name")!!.contains(text, true) || inCategory(p, text.lowercase())) &&
                refine.all { (attr, values) ->
                    values.split("|").any { v ->
                        when (attr) {
                            "cgid" -> v == "root" || inCategory(p, v)
                            "ID" -> p.str("id") == v.substringBefore("-")
                            "c_color" -> colors(p).contains(v)
                            "c_size" -> sizes(p).contains(v)
                            "price" -> v.trim('(', ')').split("..").let { (lo, hi) -> unitPrice(p) in lo.toDouble()..hi.toDouble() }
                            else -> true
                        }
                    }
                }
        }.let { found ->
            when (q["sort"]) {
                "price-low-to-high" -> found.sortedBy(this::unitPrice)
                "price-high-to-low" -> found.sortedByDescending(this::unitPrice)
                "name" -> found.sortedBy { it.str("name") }
                else -> found
            }
        }
        val start = q["start"]?.toInt() ?: 0
        val count = q["count"]?.toInt() ?: 25
        val page = matches.drop(start).take(count)
        fun values(attr: String, of: (JsonObject) -> List<String>) = obj("attribute_id" to attr, "label" to attr, "values" to JsonArray().apply {
            matches.flatMap(of).groupingBy { it }.eachCount().forEach { (v, n) -> add(obj("_type" to "product_search_refinement_value", "value" to v, "label" to v, "hit_count" to n)) }
        })
        return obj("_type" to "product_search_result", "query" to q["q"], "start" to start, "count" to page.size, "total" to matches.size,
            "hits" to JsonArray().apply { page.forEach { add(hit(it)) } },
            "refinements" to JsonArray().apply {
                add(values("cgid") { listOfNotNull(it.str("category")) }); add(values("c_color") { colors(it) }); add(values("c_size") { sizes(it) })
            },
            "sorting_options" to JsonArray().apply { SORTS.forEach { (id, label) -> add(obj("_type" to "product_search_sorting_option", "id" to id, "label" to label)) } },
            "next" to if (start + count < matches.size) "product_search?start=${start + count}&count=$count" else null)
    }

    /**
     * What the stand-in sees in a photo sent as base64: the image of the first product in the seed's
     * "photo_colours" colour nearest the photo's average colour, or null when none is within 100 of it.
     */
    private fun photoMatch(base64: String?): String? {
        val photo = javax.imageio.ImageIO.read(java.util.Base64.getDecoder().decode(base64.orEmpty()).inputStream()) ?: return null
        val mean = IntArray(3)
        for (x in 0 until photo.width) for (y in 0 until photo.height) for (i in 0..2) mean[i] += photo.getRGB(x, y) shr (16 - 8 * i) and 0xff
        for (i in 0..2) mean[i] /= photo.width * photo.height
        val (colour, distance) = db.getAsJsonObject("photo_colours").entrySet().map { (id, hex) ->
            id to (0..2).sumOf { i -> (mean[i] - (hex.asString.removePrefix("#").toInt(16) shr (16 - 8 * i) and 0xff)).let { it * it } }
        }.minByOrNull { it.second } ?: return null
        return if (distance > 100 * 100) null else products().firstOrNull { colour in colors(it) }?.let { image(it, colour) }
    }

    private fun visualSearch(imageUrl: String?): JsonObject {
        // The app names a colour's image "<base><product or variant id>_<colour>_xl" in lower case, maybe with a tile id or width after.
        val name = imageUrl.orEmpty().removePrefix(db.str("image_base")!!)
        val shown = products().firstOrNull { p -> colors(p).any { image(p, it) == imageUrl ||
            (name.substringBefore("_").substringBefore("-") == p.str("id")!!.lowercase() && name.contains("_${it}_xl")) } }
        return obj("product_search_result_categories" to JsonArray().apply {
            shown?.let { p ->
                add(obj("name" to categories().first { it.str("id") == p.str("category") }.str("name"), "gender" to "", "search_results" to JsonArray().apply {
                    products().filter { it.str("category") == p.str("category") }.forEach {
                        add(obj("sku" to it.str("id"), "original_sell_price" to unitPrice(it).toString(), "original_was_price" to it.num("price").toString(),
                            "original_currency" to currency, "description" to it.str("name"), "image_url" to image(it, colors(it).first()), "gender" to ""))
                    }
                }))
            }
        })
    }

    private fun asset(assetId: String) = db.getAsJsonObject("content").getAsJsonObject(assetId)?.let { a ->
        obj("_type" to "content", "id" to assetId, "name" to a.str("name"), "c_body" to a.str("c_body"), "c_JSONData" to a["c_JSONData"]?.toString())
    }

    private fun deeplinkCategory(path: String) =
        ok(obj("category_id" to (categories().firstOrNull { it.str("url") == path.removeSuffix("/") } ?: missing("category page", path)).str("id")))

    private fun challenge(challengeId: String) = db.getAsJsonObject("challenges").let { all ->
        all.getAsJsonObject(challengeId) ?: JsonObject().also { all.add(challengeId, it) }
    }

    private fun leaderBoard(challengeId: String) = JsonArray().apply {
        challenge(challengeId).entrySet().filter { it.value.asJsonObject.get("opted_in")?.asBoolean != false }
            .sortedByDescending { it.value.asJsonObject.num("steps") }
            .forEachIndexed { i, (cid, entry) ->
                val c = customer(cid)
                add(obj("customer_id" to cid, "name" to c.str("first_name"), "last_name" to c.str("last_name"), "steps" to entry.asJsonObject.num("steps").toLong(), "rank" to i + 1))
            }
    }

    private fun deliveryDates() = generateSequence(LocalDate.now().plusDays(1)) { it.plusDays(1) }
        .filter { it.dayOfWeek != DayOfWeek.SATURDAY && it.dayOfWeek != DayOfWeek.SUNDAY }.take(5).toList()

    private fun list(items: JsonArray) = obj("count" to items.size(), "data" to items)

    private fun ok(body: JsonElement?) = Reply(200, body)

    private fun missing(what: String, id: String): Nothing = throw Fault(404, "NotFoundException", "No $what $id")

    private fun next() = ++ids

    companion object {
        /** The port the app's config points the facade at. */
        const val PORT = 8089
        private val PRIVATE = setOf("password", "store_credit", "subscriptions")
        private val KEYS = mapOf("addresses" to "address_id", "payment_instruments" to "payment_instrument_id", "product_lists" to "id", "inbox" to "id")
        private val HOUSE_METHODS = setOf("GIFT_CERTIFICATE", "STORE_CREDITS", "NOPAYMENTNEEDED", "APG", "NAQEL")
        private val REFINABLE = setOf("cgid", "c_color", "c_size", "price")
        private val SORTS = listOf("best-matches" to "Best matches", "price-low-to-high" to "Price low to high", "price-high-to-low" to "Price high to low", "name" to "Name")
        private val gson = Gson()

        /** Seeds a server from backend-data.json: the file the system property backend.data names, else stubs/backend/ under the working directory or one above it. */
        @JvmStatic
        fun load(): BackendServer {
            val file = System.getProperty("backend.data")?.let(::File)
                ?: generateSequence(File("").absoluteFile) { it.parentFile }.map { File(it, "stubs/backend/backend-data.json") }.first { it.exists() }
            return BackendServer(JsonParser.parseString(file.readText()).asJsonObject)
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = load().start(args.firstOrNull()?.toInt() ?: PORT)
            println("backend stand-in listening on http://127.0.0.1:${server.port}/")
        }

        private fun dec(s: String) = URLDecoder.decode(s, "UTF-8")

        private fun round(v: Double) = Math.round(v * 100) / 100.0

        private fun obj(vararg fields: Pair<String, Any?>): JsonObject = gson.toJsonTree(mapOf(*fields)).asJsonObject

        private fun merge(target: JsonObject, from: JsonObject) = from.entrySet().forEach { target.add(it.key, it.value) }

        private fun JsonObject.str(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asString

        private fun JsonObject.num(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
    }
}
