/*
 * Gathers string constants for other code to refer to, such as "admin_id" or "created_at", through
 * F instead of repeating the literals. They are implicitly public, static and final because they
 * are interface fields. As compile-time constants their values are copied into each class that
 * uses them, so changing one means recompiling those classes. Several names in different blocks
 * hold the same string, and the order of declarations has no effect at runtime.
 */
package io.zaldara.carrotquestchat.repository;

// todo сортировка в алфавитном порядке
public interface F {
    /**
     * Lower-case and camelCase names; some repeat a value from the upper-case block, e.g. active
     * and ACTIVE, app and APP, body and BODY. Each such pair refers to one interned string and
     * compares equal even with ==.
     */
    String active = "active";
    String admin = "admin";
    String app = "app";
    String attachment = "attachment";
    String body = "body";
    String body_json = "body_json";
    String conversation = "conversation";
    /**
     * The Java name is camelCase but the value is snake_case: conversationTyping gives
     * "conversation_typing".
     */
    String conversationTyping = "conversation_typing";
    String conversations = "conversations";
    String data = "data";
    String error = "error";
    String from = "from";
    String items = "items";
    String message = "message";
    String meta = "meta";
    String meta_data = "meta_data";
    String reason = "reason";
    String status = "status";
    String tags = "tags";
    /**
     * The same naming split applies here: nextAfter gives "next_after" and randomId gives
     * "random_id".
     */
    String nextAfter = "next_after";
    String randomId = "random_id";
    String admins = "admins";
    String attachments = "attachments";

    /**
     * Upper-case names, mostly the lower-case value written in capitals, so ADMIN_ID holds
     * "admin_id".
     */
    String ACTIONS = "actions";
    String ACTIVE = "active";
    String ADMINS = "admins";
    String ADMIN_ID = "admin_id";
    String ALLOW = "allow";
    String ANSWER_ACTION_ID = "answer_action_id";
    String ANSWER_BODY = "answer_body";
    String ANSWER_TIME = "answer_time";
    String APP = "app";
    String APPS = "apps";
    String ARTICLES_COUNTER = "articles_counter";
    /**
     * Name and value differ: ARTICLE_ID holds "article", not "article_id"; CATEGORY_ID below does
     * the same with "category".
     */
    String ARTICLE_ID = "article";
    String ASSIGNEE = "assignee";
    String ATTRIBUTES = "attributes";
    String AUTH_TOKEN = "auth_token";
    String AVATAR = "avatar";
    String BILLING = "billing";
    String BLOCK_ALL_EMAILS = "block_all_emails";
    String BLOCK_EMAILS = "block_emails";
    String BODY = "body";
    String BODY_HEADLINE = "body_headline";
    String BUTTONS = "buttons";
    String CATEGORY_ID = "category";
    String CHANNEL = "channel";
    String CLOSED = "closed";
    String COLOR = "color";
    String COMMAND = "command";
    String CONTENT = "content";
    String CONVERSATION_ADMIN_UNREAD_COUNT = "conversation_admin_unread_count";
    String COUNT = "count";
    String CREATED = "created";
    String CREATED_AT = "created_at";
    String DAYS = "days";
    String DELAYED_UNTIL = "delayed_until";
    String DESC = "desc";
    String DESCRIPTION = "description";
    String DISABLED = "disabled";
    String DJANGO_USER = "django_user";
    String DURATION = "duration";
    String EDITED = "edited";
    String EMAIL = "email";
    String EMAIL_FROM = "email_from";
    String ENCRYPTED_PASSWORD = "encrypted_password";
    String END = "end";
    String EXTERNAL_ID = "external_id";
    String FACEBOOK = "facebook";
    String FILENAME = "filename";
    String FILTERS = "filters";
    String FORBIDDEN_APPS = "forbidden_apps";
    String FOUND_PART = "found_part";
    String H323_PASSWORD = "h323_password";
    String HEADER = "header";
    String HEADER_HEADLINE = "header_headline";
    String HOST_ID = "host_id";
    String ICON = "icon";
    String ID = "id";
    String INBOUND_EMAIL = "inbound_email";
    String INTEGRATION_ID = "integration_id";
    String IMPORTANT_PART_LAST = "important_part_last";
    String JOIN_URL = "join_url";
    String LAST_USER_REPLY_TIME = "last_user_reply_time";
    String LOCALE = "locale";
    String LOCATION = "location";
    String MAP_URL = "map_url";
    String MEETING = "meeting";
    String MESSAGE = "message";
    String MESSAGE_ID = "message_id";
    String MESSAGE_TYPE = "message_type";
    String MESSENGER_COLLAPSED_COLOR = "messenger_collapsed_color";
    String MESSENGER_WORK_TIME = "messenger_work_time";
    String MIME_TYPE = "mime_type";
    String NAME = "name";
    String NAME_INTERNAL = "name_internal";
    String NEXT_BRANCH_ID = "next_branch_id";
    String NEXT_BEFORE_POSITION = "next_before_position";
    String NEW = "new";
    String NOTES = "notes";
    String OLD = "old";
    String ORDER = "order";
    String PAGE = "page";
    String PART_EXTERNAL_ID = "part_external_id";
    String PART_LAST = "part_last";
    String PASSWORD = "password";
    String PRESENCE = "presence";
    String PRESENCE_DETAILS = "presence_details";
    String PRESENCE_PREF_CHANGED = "presence_pref_changed";
    String PRIORITY = "priority";
    String PROPS = "props";
    String PROPS_CUSTOM = "props_custom";
    String PSTN_PASSWORD = "pstn_password";
    String PUBLIC = "public";
    String PERMISSIONS = "permissions";
    String QUOTE = "quote";
    String READ = "read";   // todo непонятно что это за поле (что значит)
    String READ_PERMISSION = "read_permission";
    String RECIPIENT = "recipient";
    String REMOVED = "removed";
    String REPLIED = "replied";
    String REPLY_LAST = "reply_last";
    String RETRY_AFTER = "retry_after";
    //FIXME: переименовать сегменты
    String SEGMENTS = "segments";
    String SENDER = "sender";
    String SESSION_STARTED = "session_started";
    String SETTINGS = "settings";
    /**
     * The value is the full "short_description" though the name is shortened.
     */
    String SHORT_DESC = "short_description";
    String SIGNATURE = "signature";
    /**
     * Unlike its neighbours, the value keeps upper case, so it equals the constant's own name.
     */
    String SIGN_IN_WITH_OTHER_SERVICE = "SIGN_IN_WITH_OTHER_SERVICE";
    String SIZE = "size";
    String SLUG = "slug";
    String START = "start";
    String START_URL = "start_url";
    String STATUS = "status";
    String SUBJECT = "subject";
    String SUBSCRIPTION = "subscription";
    String TAG = "tag";
    String TAGS = "tags";
    String TEXT = "text";
    String TFA_TOKEN = "tfa_token";
    String TIME = "time";
    String TIMEZONE = "timezone";
    String TIMEZONE_OFFSET = "timezone_offset";
    String TOPIC = "topic";
    String TYPE = "type";
    String UPDATED_AT = "updated_at";
    /**
     * UPDAtED holds "updated", which is a different string from UPDATED_AT's "updated_at".
     */
    String UPDAtED = "updated";
    String URL = "url";
    String USAGE = "usage";
    String USER = "user";
    String USER_AGENT = "user_agent";
    String USER_ID = "user_id";
    String UUID = "uuid";
    String USER_SIGNATURE = "user_signature";
    String WHATSAPP_EDNA = "whatsapp_edna";
    String WHATSAPP_EDNA_TEMPLATE = "whatsapp_edna_template";
    String YANDEX_DIALOGS = "yandex_dialogs";

    /**
     * Values here match their constant names letter for letter, in CamelCase rather than
     * snake_case.
     */
    String FacebookTimeExpire = "FacebookTimeExpire";
    String YandexDialogs11Message = "YandexDialogs11Message";
    String YandexDialogsTimeExpire = "YandexDialogsTimeExpire";
}
