-- Prosody (Debian's) on loopback for the tests of the XMPP chat service (chat/service/MsfService):
-- .ci/run starts it with this file and creates the test users; the tests reach it through the setting
-- jobmanage.xmpp=127.0.0.1:15222 (see chat/util/XmppConnectionManager).
pidfile = os.getenv("PROSODY_DATA") .. "/prosody.pid"
data_path = os.getenv("PROSODY_DATA")
run_as_root = true
log = { info = os.getenv("PROSODY_DATA") .. "/prosody.log" }
certificates = os.getenv("PROSODY_DATA")

modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "register"; "presence"; "message"; "iq" }
modules_disabled = { "s2s"; "tls"; "http" }
c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 15222 }
s2s_ports = { }
component_ports = { }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
limits = { }

-- Const.XMPP_SERVICE, the domain the app's connection names
VirtualHost "chat-server.example"

-- Const.XMPP_GROUP_SERVICE, where the group chats' rooms live
Component "conference.chat-server.example" "muc"
