package server;

/**
 * Address book handlers: the company's and the departments' phone books.
 */
class Contacts {

    static void register(StandInServer server) {
    }
}
